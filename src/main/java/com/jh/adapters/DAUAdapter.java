package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.DAULogger;

/**
 * What every network adapter shares: its context and configs, the start of a request and the
 * request's time-out, and the end of its cycle.
 */
public abstract class DAUAdapter {
    public Context ctx;
    public DAUAdzBaseConfig adzConfig;
    public DAUAdPlatDistribConfig adPlatConfig;
    // Set when a request got no answer in time; the adapters drop late answers by it.
    public boolean isTimeOut = false;

    /**
     * Bound to the main looper, so the time-out runs on the UI thread whichever thread calls
     * handle().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            // Runs only if no answer removed it. isTimeOut is set before requestTimeOut(), so the
            // subclass already sees it.
            DAULogger.LogDByDebug(adPlatConfig.platId + " request time out");
            isTimeOut = true;
            requestTimeOut();
        }
    };

    /**
     * Package-private: only the base classes in this package can extend it.
     */
    DAUAdapter(Context ctx, DAUAdzBaseConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
    }

    /**
     * Starts a request; when neither success nor failure is notified within timeOutMillis, the
     * request ends by time-out: isTimeOut is set and requestTimeOut() called.
     */
    public boolean handle(int timeOutMillis) {
        // Cleared for each request, so an earlier time-out doesn't make this request's answers
        // count as late.
        isTimeOut = false;
        // Armed first, so an answer given inside startRequestAd still cancels it.
        handler.removeCallbacks(timeOutTask);
        handler.postDelayed(timeOutTask, timeOutMillis);
        if (startRequestAd()) {
            return true;
        }
        // A request that fails to start returns false and leaves no time-out pending.
        handler.removeCallbacks(timeOutTask);
        return false;
    }

    public abstract boolean startRequestAd();

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    // A success or failure answers the request, so it no longer times out.
    void requestAnswered() {
        handler.removeCallbacks(timeOutTask);
    }

    /**
     * The pending time-out is dropped before the subclass clears its cache.
     */
    public void finish() {
        handler.removeCallbacks(timeOutTask);
        onFinishClearCache();
    }
}
