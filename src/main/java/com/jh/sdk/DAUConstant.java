/*
 * Turns an ad event into a query string with getParam and sends it with reportSever. The server
 * address and app id are read from DAUAdzManager at each call, so changing them takes effect on
 * the next report.
 */
package com.jh.sdk;

import com.jh.utils.DAULogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the report query and sends it to the report server the app set in DAUAdzManager.
 */
public class DAUConstant {
    private static DAUConstant instance;
    /**
     * A single thread sends reports one after another in the order given.
     */
    private final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

    public static synchronized DAUConstant getInstance() {
        if (instance == null) {
            instance = new DAUConstant();
        }
        return instance;
    }

    /**
     * adType: 0 banner, 1 interstitial, 2 splash, 3 native, 4 video.
     */
    public String getParam(int adType, int platId, String adzId) {
        // For example, appId "example-app", adType 1, platId 108 and adzId "inters-1" give
        // "appId=example-app&adzType=1&platId=108&adzId=inters-1".
        return "appId=" + encode(DAUAdzManager.getInstance().appId) + "&adzType=" + adType
                + "&platId=" + platId + "&adzId=" + encode(adzId);
    }

    /**
     * Sends the query by HTTP GET on a background thread; with no report server set it only logs.
     */
    public void reportSever(final String param) {
        final String server = DAUAdzManager.getInstance().reportServerUrl;
        if (server == null || server.isEmpty()) {
            DAULogger.LogDByDebug("reportSever no server : " + param);
            return;
        }
        reportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + "?" + param).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // getResponseCode sends the request and waits for the answer, within the
                    // ten-second limits set above.
                    DAULogger.LogDByDebug("reportSever " + connection.getResponseCode() + " : " + param);
                    connection.disconnect();
                } catch (IOException e) {
                    // A failed report is logged and dropped; nothing retries it.
                    DAULogger.LogE("reportSever failed : " + e);
                }
            }
        });
    }

    private static String encode(String value) {
        // A null value becomes empty, so the key is still sent.
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
