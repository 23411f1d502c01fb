package com.jh.adapters;

import android.view.View;

import java.util.Map;

/**
 * One native ad handed to the app: its content (views and texts under fixed keys) and the calls
 * the app makes when it shows, clicks or removes the ad's view, passed on to the adapter.
 */
public class DAUNativeAdsInfo {
    /**
     * Every show, click or remove made on this info goes to this listener, which is fixed at
     * construction.
     */
    private final DAUNativeAdsInfoListener listener;
    private Map<String, Object> content;

    public interface DAUNativeAdsInfoListener {
        void onShowNativeAd(View view);

        void onClickNativeAd(View view);

        void onRemoveNativeAd(View view);
    }

    public DAUNativeAdsInfo(DAUNativeAdsInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given map itself; getContent returns null until it is set.
     */
    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void onShowNativeAd(View view) {
        listener.onShowNativeAd(view);
    }

    public void onClickNativeAd(View view) {
        listener.onClickNativeAd(view);
    }

    public void onRemoveNativeAd(View view) {
        listener.onRemoveNativeAd(view);
    }
}
