// Stand-in ad server, for the tests and the example only: the SDK's ad services are not rebuilt here.
// Small servers on com.sun.net.httpserver, plain and TLS, bound to 127.0.0.1 on free ports, and a tunnel
// that answers HTTPS proxies' CONNECT. useAsProxy() points the JVM's http and https proxy settings at them
// and trusts the TLS server's certificate (made once by the JDK's keytool, for stat.gamesdk.example), so
// the SDK's fixed addresses reach them unchanged.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubAdServer {

    private static SSLContext tls;

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private volatile String lastDeviceId;
    private volatile int tokensSentInClear;

    public StubAdServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        tlsServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer each : new HttpServer[] {server, tlsServer}) {
            each.createContext("/api/V1/advert/initAd", this::initAd);
            each.createContext("/ads/getDeviceId", exchange -> {
                lastDeviceId = UUID.randomUUID().toString();
                respond(exchange, 200, "{\"result\":\"" + lastDeviceId + "\"}");
            });
            each.createContext("/ad/", exchange -> respond(exchange, 200, "<html><body>Ad</body></html>"));
            each.start();
        }
        tunnel = new ServerSocket(0, 50, loopback);
        daemon(() -> {
            while (true) {
                Socket client = tunnel.accept();
                daemon(() -> connect(client));
            }
        });
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** The ad page that this server hands out for a place. */
    public String adUrl(int place) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/" + place;
    }

    /** The device id that this server issued last, a new one for each call. */
    public String lastDeviceId() {
        return lastDeviceId;
    }

    /** How many Authorization headers came to initAd over plain HTTP. */
    public int tokensSentInClear() {
        return tokensSentInClear;
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    // POST place=N with "Authorization: Bearer <token>": 201 and the ad of places 1 to 3, 201 and an ad
    // with no page for place 4, else 401 or 404
    private void initAd(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && !(exchange instanceof HttpsExchange)) {
            tokensSentInClear++;
        }
        int place = 0;
        for (String pair : form.split("&")) {
            if (pair.matches("place=[0-9]{1,9}")) {
                place = Integer.parseInt(pair.substring("place=".length()));
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || auth == null || !auth.matches("Bearer \\S+")) {
            respond(exchange, 401, "{\"message\":\"unauthorized\",\"status_code\":401}");
        } else if (place < 1 || place > 4) {
            respond(exchange, 404, "{\"message\":\"no ad for this place\",\"status_code\":404}");
        } else {
            String urls = place == 4 ? "" : "{\"url\":\"" + adUrl(place) + "\",\"method\":\"GET\"}";
            respond(exchange, 201, "{\"message\":\"ok\",\"status_code\":201,\"data\":{\"param\":"
                    + "{\"show\":true,\"visit\":false},\"urlData\":[" + urls + "]}}");
        }
    }

    // Takes an HTTPS proxy's CONNECT, whatever host it names, and joins the client to the TLS server
    private void connect(Socket client) throws IOException {
        try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = from.getInputStream();
            for (int last = 0, b; last != 0x0d0a0d0a; last = last << 8 | b) {
                if ((b = in.read()) < 0) {
                    return;
                }
            }
            from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> in.transferTo(to.getOutputStream()));
            to.getInputStream().transferTo(from.getOutputStream());
        }
    }

    // A key and self-signed certificate for stat.gamesdk.example, made once by keytool; the JVM trusts it
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                File store = new File(Files.createTempDirectory("stub-tls").toFile(), "stub.p12");
                store.deleteOnExit();
                store.getParentFile().deleteOnExit();
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-alias", "stub", "-keyalg", "EC", "-validity", "2", "-dname", "CN=stat.gamesdk.example",
                        "-ext", "SAN=dns:stat.gamesdk.example", "-storetype", "PKCS12", "-keystore", store.getPath(),
                        "-storepass", "stubpass", "-keypass", "stubpass").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, "stubpass".toCharArray());
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, "stubpass".toCharArray());
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                tls = SSLContext.getInstance("TLS");
                tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException ignored) {
                // the peer or the server closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
