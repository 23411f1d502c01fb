/*
 * Requests and shows Unity Ads interstitials through the shared UnitySingleton. startRequestAd
 * takes a game id and a placement id from the config, initialises the singleton and registers
 * adsListener under the placement id. The singleton's callbacks are filtered by that placement id
 * and drive adLoaded and the notify calls. startShowAd hands the placement to the singleton, and
 * onFinishClearCache removes the listener.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.unity3d.ads.UnityAds;

/**
 * unity插屏广告.
 * 
 */
public class UnityInterstitialAdapter extends DAUInterstitialAdapter {

	public final static int ADPLAT_ID = 642;
	private boolean adLoaded = false;
	private String placementId = null;

	public UnityInterstitialAdapter(Context context, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
		super(context, config, adPlatConfig, listener);
	}

	@Override
	public boolean startRequestAd() {
		String[] ids = adPlatConfig.adIdVals.split(",");//获取配置的ID
		// The config must hold "gameID,placementId"; with fewer than two parts, false is returned
		// and placementId keeps its previous value.
		if (ids.length >= 2) {
			String gameID = ids[0];
			placementId = ids[1];
			// The listener is registered only when initialize returns true; otherwise the request
			// reports false.
			boolean initState = UnitySingleton.getInstance().initialize((Activity) ctx,gameID,placementId);
			if (initState) {
				log("广告开始请求 gameID:" + placementId);
				UnitySingleton.getInstance().addListener(adsListener, placementId);
				return true;
			}
		}
		return false;
	}
	@Override
	public void startShowAd() {
		log("startShowAd");
		UnitySingleton.getInstance().startShowAd((Activity) ctx, placementId);
		// The flag is cleared as soon as a show is requested, so isLoaded is false during
		// playback.
		adLoaded = false;
	}

	@Override
	public void requestTimeOut() {
		log("requestTimeOut");
		adLoaded = false;
		finish();
	}

	@Override
	public boolean isLoaded() {
		return adLoaded;
	}

	private UnitySingleton.UnityListener adsListener = new UnitySingleton.UnityListener() {
		@Override
		public void onUnityAdsStart(String placementId) {
			// Each callback ignores placements other than the one this adapter requested.
			if (UnityInterstitialAdapter.this.placementId.equals(placementId)) {
				log("onUnityAdsStart:" + placementId);
				notifyShowAd();
				adLoaded = false;
			}
		}

		@Override
		public void onUnityAdsReady(String placementId) {
			if(UnityInterstitialAdapter.this.placementId.equals(placementId)){
				// Repeated ready callbacks for the same placement report success only once until
				// the flag is cleared again.
				if (!adLoaded) {
					log("onUnityAdsReady:" + placementId);
					notifyRequestAdSuccess();
					adLoaded = true;
				}
			}
		}

		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
			if(UnityInterstitialAdapter.this.placementId.equals(placementId)){
				log("onUnityAdsFinish:" + placementId);
				notifyCloseAd();
				adLoaded = false;
			}
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
			// The error callback carries no placement argument, so its message text is compared
			// with the placement id.
			if(UnityInterstitialAdapter.this.placementId.equals(message)){
				log("onUnityAdsError:" + message);
				notifyRequestAdFail(error.name());
				adLoaded = false;
			}
		}

		@Override
		public void onUnityAdsClick(String placementId) {
			if(UnityInterstitialAdapter.this.placementId.equals(placementId)){
				log("onUnityAdsClick:" + placementId);
				notifyClickAd();
			}
		}

		// This callback has no placement filter, so it clears the flag for any placement that
		// played.
		@Override
		public void onUnityAdsPlayed() {
			log("onUnityAdsPlayed:");
			adLoaded = false;
		}
	};

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
		// The listener is removed even when the Activity is finishing.
		UnitySingleton.getInstance().removeListener(placementId);
		// When the Activity is finishing, the flag is kept.
		if(ctx==null || ((Activity)ctx).isFinishing()){
			return;
		}
		adLoaded = false;
	}

	private void log(String msg) {
		String TAG = adPlatConfig.platId + "------Unity Interstitial ";
		DAULogger.LogDByDebug(TAG + msg);
	}
}
