/*
 * Checks that DAUAdsManagerAdmob sends banner and video reports to the URL in
 * DAUAdzManager.reportServerUrl. A local HttpServer on a free port records each raw query in a
 * blocking queue and answers 200 with no body. assertReported takes the next query, waiting up to
 * 5 s, so the reports must arrive in the asserted order. stopServer clears reportServerUrl so that
 * later tests send nothing.
 */
package com.jh.manager;

import static com.jh.TestSupport.findAll;
import static com.jh.TestSupport.idle;
import static com.jh.TestSupport.recorder;
import static com.jh.manager.DAUAdsManagerAdmobTest.zone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.jh.TestSupport;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUVideoListener;
import com.jh.sdk.DAUAdzManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress to build the
        // report URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        DAUAdzManager.getInstance().appId = "app-1";
        DAUAdzManager.getInstance().reportServerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    @After
    public void stopServer() {
        DAUAdzManager.getInstance().reportServerUrl = null;
        server.stop(0);
    }

    private void assertReported(String adzType, String adzId, int upType) throws InterruptedException {
        // Each expected query has exactly this field order, with appId app-1 and platId=108.
        assertEquals("appId=app-1&adzType=" + adzType + "&platId=108&adzId=" + adzId + "&upType=" + upType,
                queries.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void requestFillShowAndClickReachTheReportServerAndAClickWithNoShowSendsNothing() throws Exception {
        DAUAdsManagerAdmob.instance = null;
        DAUAdsManagerAdmob manager = (DAUAdsManagerAdmob) DAUAdsManagerAdmob.getInstance();
        Activity activity = TestSupport.activity();
        manager.initApplication(activity.getApplication());
        manager.initBanner(zone(new DAUBannerConfig(), "b1", "app,banner"), activity, recorder(DAUBannerListener.class, new ArrayList<>()));
        manager.showBanner(1);
        idle();
        findAll(activity.getWindow().getDecorView(), AdView.class).get(0).performClick();
        // After the load, show and click, the banner reports arrive as upType 1, 2, 3 and 4 in
        // turn.
        assertReported("0", "b1", 1);
        assertReported("0", "b1", 2);
        assertReported("0", "b1", 3);
        assertReported("0", "b1", 4);

        manager.initVideo(zone(new DAUVideoConfig(), "v1", "app,video"), activity, recorder(DAUVideoListener.class, new ArrayList<>()));
        // initVideo on its own sends upType 1 for v1; reportVideoRequest then adds 5 and
        // reportVideoBack adds 6.
        assertReported("4", "v1", 1);
        manager.reportVideoRequest();
        manager.reportVideoBack();
        assertReported("4", "v1", 5);
        assertReported("4", "v1", 6);

        // The click above used up the show; another click is not reported.
        manager.reportClickAd(0, "b1");
        // Half a second with nothing in the queue shows that no further report was sent.
        assertNull(queries.poll(500, TimeUnit.MILLISECONDS));
    }
}
