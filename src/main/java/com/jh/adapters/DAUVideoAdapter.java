/*
 * Base for rewarded-video network adapters: subclasses load and show the video and report its
 * course, from start and completion to reward and close, through the notify methods, which pass
 * this adapter to the core listener.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;

public abstract class DAUVideoAdapter extends DAUAdapter {
    private final DAUVideoCoreListener coreListener;

    public DAUVideoAdapter(Context ctx, DAUVideoConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener coreListener) {
        super(ctx, config, adPlatConfig);
        this.coreListener = coreListener;
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public abstract void onResume();

    public abstract void onPause();

    /**
     * Only the request's success or failure cancels the time-out; the playback notices below leave
     * it alone.
     */
    public void notifyRequestAdSuccess() {
        requestAnswered();
        coreListener.onReceiveAdSuccess(this);
    }

    public void notifyRequestAdFail(String error) {
        requestAnswered();
        coreListener.onReceiveAdFailed(this, error);
    }

    public void notifyVideoStarted() {
        coreListener.onVideoStarted(this);
    }

    public void notifyVideoCompleted() {
        coreListener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String rewardType) {
        coreListener.onVideoRewarded(this, rewardType);
    }

    public void notifyCloseVideoAd() {
        coreListener.onVideoAdClosed(this);
    }

    public void notifyClickAd() {
        coreListener.onClickAd(this);
    }
}
