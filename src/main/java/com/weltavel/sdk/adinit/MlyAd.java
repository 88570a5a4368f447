/*
 * Asks a stats endpoint whether to show an ad for a placement and, if the server allows it, shows
 * the first returned URL in a WebView dialog. init reads a saved token and calls requestInit only
 * when that token is non-blank. requestInit posts the place number, and its success callback hands
 * the body to parseInitResponse, which rebuilds the shared static InitAdResponse, ParamBean and
 * urlDataList before the status and show flag are checked. A second path, fetchAdConfig, decodes a
 * config string into appkey and adspacekey on a new thread, looks up a device id with a blocking
 * GET and passes all three to requestAds.
 */
package com.weltavel.sdk.adinit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.weltavel.sdk.exception.SdkException;
import com.weltavel.sdk.listener.HttpCallback;
import com.weltavel.sdk.listener.MlyADCallback;
import com.weltavel.sdk.models.AdSpaceInfo;
import com.weltavel.sdk.models.InitAdResponse;
import com.weltavel.sdk.response.ResponseDecoder;
import com.weltavel.sdk.utils.HttpUtil;
import com.weltavel.sdk.utils.ParamParser;
import com.weltavel.sdk.utils.ResourceUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告相关处理类
 */
public class MlyAd {

    /**
     * Holds the single instance created lazily by the synchronized getInstance.
     */
    private static MlyAd sInstance = null;
    /**
     * Replaced on every requestInit call; fetchAdConfig writes appkey and ad space key into it, so
     * requestInit must have run before fetchAdConfig.
     */
    private static AdSpaceInfo adSpaceInfo;
    /**
     * Parse results shared by the callbacks; parseInitResponse replaces all of them on each
     * response, so a later response overwrites an earlier one.
     */
    static InitAdResponse initAd;
    static InitAdResponse.ResponseData responseData;
    static InitAdResponse.ResponseData.ParamBean paramBean;
    static InitAdResponse.ResponseData.UrlData urlDataBean;
    /**
     * Null until the first parseInitResponse, then a fresh list per response, possibly empty, in
     * the order of the JSON urlData array.
     */
    static List<InitAdResponse.ResponseData.UrlData> urlDataList = null;

    protected MlyAd() {
    }


    private static synchronized MlyAd getInstance() {
        if (sInstance == null) {
            sInstance = new MlyAd();
        }
        return sInstance;
    }


    public static void init(final Activity context, int place, final MlyADCallback callback) {
        // Each SdkException here is thrown and caught at once, so these checks only print a stack
        // trace and execution carries on.
        if (callback == null) {
            try {
                throw new SdkException("You should define callback listener first");
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
        if (context == null) {
            try {
                throw new SdkException("activity is null");
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
        // An absent "token" key yields the empty default.
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        final String token = sharedPreferences.getString("token", "");


        // A blank or whitespace-only token sends no request and calls neither onSuccess nor
        // onFail.
        if (token.trim().length() > 0) {
            requestInit(context, place, token, callback);
        }
    }


    private static void requestInit(final Activity context, int place, String token, final MlyADCallback callback) {
        String initAddressUrl = "https://stat.gamesdk.example/api/V1/advert/initAd";
        adSpaceInfo = new AdSpaceInfo();
        try {
            Map<String, Object> data = new HashMap<>();
            // The place number is the only body field; the token goes to HttpUtil.post as its own
            // argument.
            data.put("place", place);
            HttpUtil.post(context, initAddressUrl, token, new HttpCallback() {

                @Override
                public void onSuccess(String response) {
                    // Must run first, because the checks below read the static initAd and
                    // urlDataList it rebuilds.
                    parseInitResponse(response);
                    // Success needs status 201, show true and at least one URL; for example 201
                    // with show false, or with an empty urlData array, reports "失败201".
                    if (initAd.getStatusCode() == 201) {
                        if (initAd.getData().getParam().getShow() && !urlDataList.isEmpty()) {
                            // The callback gets the status code and the raw body before the dialog
                            // opens.
                            callback.onSuccess("成功" + initAd.getStatusCode() + response);
                            // Only the first URL is displayed; later entries are ignored.
                            showWebDialog(context, urlDataList.get(0).getUrl());
                        } else {
                            callback.onFail("失败" + initAd.getStatusCode());
                        }
                    } else {
                        callback.onFail("失败" + initAd.getStatusCode());
                    }
                }

                @Override
                public void onFail(Exception exception) {
                    callback.onFail(exception.toString());
                }
            }, data);
        } catch (Exception e) {
            // Errors while setting up the post are only printed, and the callback is not invoked.
            e.printStackTrace();
        }
    }

    private static void showWebDialog(final Activity context, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        // The layout and the ids "wb_dialog" and "imgBtn" are looked up by name, so the host app
        // must contain them; a null view shows nothing.
        View contentView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "sdk_dialog_web"), null);
        if (contentView != null) {
            WebView webView = contentView.findViewById(ResourceUtil.getResourceId(context, "id", "wb_dialog"));
            ImageButton closeButton = contentView.findViewById(ResourceUtil.getResourceId(context, "id", "imgBtn"));
            webView.setWebViewClient(new WebViewClient());
            // Starts at 25 percent zoom, which works together with the wide viewport and overview
            // mode set below.
            webView.setInitialScale(25);
            webView.setBackgroundColor(Color.TRANSPARENT);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The cast requires the WebView's parent in that layout to be a RelativeLayout; the
            // view is sized to the full display in pixels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.height = displayMetrics.heightPixels;
            layoutParams.width = displayMetrics.widthPixels;
            webView.setLayoutParams(layoutParams);
            // With cancel disabled, back presses and outside taps leave the dialog open, so the
            // close button is the way out.
            builder.setCancelable(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
            webSettings.setAllowFileAccess(true);
            webView.loadUrl(url);
            builder.setView(contentView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The window width is set after show(), once the dialog window exists; a 1080-pixel
            // display gives 1080 / 8 * 7 = 945 pixels.
            params.width = displayMetrics2.widthPixels / 8 * 7;
            window.setAttributes(params);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    private static void requestAds(Activity context, String appkey, String adSpaceKey, String uid) {
        // The values are joined into the query string as given.
        String requestUrl = "http://interaction.adnetwork.example/ads?appkey=" + appkey + "&adSpaceKey=" + adSpaceKey + "&uid=" + uid;
        // The response body is ignored, and failures are only printed.
        HttpUtil.get(context, requestUrl, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    private static void fetchAdConfig(final Activity context, final String configUrl) {
        // A null configUrl does nothing; otherwise the work runs on a new thread because
        // getDeviceId waits on the network.
        if (configUrl != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String decodedConfig = ResponseDecoder.decode(configUrl);
                    Map<String, String> params = ParamParser.parse(decodedConfig);

                    // A key missing from the parsed map stores null.
                    adSpaceInfo.setAppkey(params.get("appkey"));
                    adSpaceInfo.setAdSpaceKey(params.get("adspacekey"));
                    String deviceId = getDeviceId();
                    requestAds(context, adSpaceInfo.getAppkey(), adSpaceInfo.getAdSpaceKey(), deviceId);
                }
            }).start();
        }
    }

    // Returns the Location header of the response without following the redirect
    private static String resolveRedirect(String url) {
        String location = "";
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(false);
            conn.addRequestProperty("Accept-Charset", "UTF-8;");
            conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8) Firefox/3.6.8");
            // The Referer is the requested URL itself.
            conn.addRequestProperty("Referer", url);
            conn.connect();
            // This is null when the response has no Location header; the empty string is returned
            // only after an exception.
            location = conn.getHeaderField("Location");
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    public static String getDeviceId() {
        String initUrl = "http://interaction.adnetwork.example/ads/getDeviceId";
        String deviceId = "";
        try {
            // HttpUtil.get returns the body directly, so the caller waits for the network, which
            // is why fetchAdConfig calls this from its worker thread.
            JSONObject jsonObject = new JSONObject(HttpUtil.get(initUrl));
            // Returns the empty string on JSON errors; a "result" that is not a string throws
            // ClassCastException, which this catch does not handle.
            deviceId = (String) jsonObject.get("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    private static void parseInitResponse(String response) {
        initAd = new InitAdResponse();
        responseData = new InitAdResponse.ResponseData();
        paramBean = new InitAdResponse.ResponseData.ParamBean();
        // The containers are linked before parsing, so even when the JSON fails part way, initAd,
        // its data, param and list are non-null, and fields read before the failing key keep their
        // values.
        responseData.setParam(paramBean);
        urlDataBean = new InitAdResponse.ResponseData.UrlData();
        urlDataList = new ArrayList<>();
        responseData.setUrlData(urlDataList);
        initAd.setData(responseData);
        try {
            JSONObject jsonObject = new JSONObject(response);
            initAd.setMessage(jsonObject.getString("message"));
            initAd.setStatusCode(jsonObject.getInt("status_code"));
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject param = data.getJSONObject("param");
            paramBean.setShow(param.getBoolean("show"));
            paramBean.setVisit(param.getBoolean("visit"));
            JSONArray urlData = data.getJSONArray("urlData");
            // A missing url or method key throws and ends the loop, keeping the entries added
            // before it.
            for (int index = 0; index < urlData.length(); index++) {
                JSONObject urlObject = urlData.getJSONObject(index);
                urlDataBean = new InitAdResponse.ResponseData.UrlData();
                urlDataBean.setUrl(urlObject.getString("url"));
                urlDataBean.setMethod(urlObject.getString("method"));
                urlDataList.add(urlDataBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
