// Stand-in ad server, for the tests and the example only: the SDK's ad services are not rebuilt here.
// A small server on com.sun.net.httpserver, bound to 127.0.0.1 on a free port. useAsProxy() points
// the JVM's http.proxyHost and http.proxyPort at it, so the SDK's fixed addresses reach it unchanged.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class StubAdServer {

    private final HttpServer server;
    private volatile String lastDeviceId;

    public StubAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/V1/advert/initAd", this::initAd);
        server.createContext("/ads/getDeviceId", exchange -> {
            lastDeviceId = UUID.randomUUID().toString();
            respond(exchange, 200, "{\"result\":\"" + lastDeviceId + "\"}");
        });
        server.createContext("/ad/", exchange -> respond(exchange, 200, "<html><body>Ad</body></html>"));
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The ad page that this server hands out for a place. */
    public String adUrl(int place) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/" + place;
    }

    /** The device id that this server issued last, a new one for each call. */
    public String lastDeviceId() {
        return lastDeviceId;
    }

    public void stop() {
        server.stop(0);
    }

    // POST place=N with "Authorization: Bearer <token>": 201 and the ad of places 1 to 3, else 401 or 404
    private void initAd(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        int place = 0;
        for (String pair : form.split("&")) {
            if (pair.matches("place=[0-9]{1,9}")) {
                place = Integer.parseInt(pair.substring("place=".length()));
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || auth == null || !auth.matches("Bearer \\S+")) {
            respond(exchange, 401, "{\"message\":\"unauthorized\",\"status_code\":401}");
        } else if (place < 1 || place > 3) {
            respond(exchange, 404, "{\"message\":\"no ad for this place\",\"status_code\":404}");
        } else {
            respond(exchange, 201, "{\"message\":\"ok\",\"status_code\":201,\"data\":{\"param\":"
                    + "{\"show\":true,\"visit\":false},\"urlData\":[{\"url\":\"" + adUrl(place) + "\",\"method\":\"GET\"}]}}");
        }
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
