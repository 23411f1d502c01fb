/*
 * Rewarded-video adapter that reads a game id and placement id from its config, uses the shared
 * UnitySingleton to start the SDK, and registers a listener for its placement. The listener turns
 * SDK events into the base class's notify calls. adLoaded records whether a ready event arrived
 * since the last show, ad start, timeout or cache clear. isLoaded reports that flag, and
 * startShowAd asks the singleton to show the placement.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.unity3d.ads.UnityAds;

public class UnityVideoAdapter extends DAUVideoAdapter {
	/** 平台id*/
	public final static int ADPLAT_ID = 642;
	/**
	 * Set only by the first ready event after a reset, so notifyRequestAdSuccess fires once per
	 * load even if the ready event repeats.
	 */
	private boolean adLoaded = false;

	private String placementId = null;

	/**
	 * Every callback except onUnityAdsPlayed ignores other placements. placementId is assigned in
	 * startRequestAd before this listener is registered.
	 */
	private UnitySingleton.UnityListener adsListener = new UnitySingleton.UnityListener() {

		@Override
		public void onUnityAdsStart(String placementId) {
			if (UnityVideoAdapter.this.placementId.equals(placementId)) {
				log("onUnityAdsStart:" + placementId);
				notifyVideoStarted();
			}
		}

		@Override
		public void onUnityAdsReady(String placementId) {
			if (UnityVideoAdapter.this.placementId.equals(placementId)) {
				if (!adLoaded) {
					log("onUnityAdsReady:" + placementId);
					adLoaded = true;
					notifyRequestAdSuccess();
				}
			}
		}

		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
			if (UnityVideoAdapter.this.placementId.equals(placementId)) {
				log("onUnityAdsFinish:" + placementId);
				// Skipped or failed plays still close the ad but report no completion or reward.
				if (UnityAds.FinishState.COMPLETED.equals(finishState)) {
					notifyVideoCompleted();
					notifyVideoRewarded("");
				}
				notifyCloseVideoAd();
			}
		}

		@Override
		public void onUnityAdsPlayed() {
			log("onUnityAdsPlayed:");
			// Cleared when any placement starts playing, so after another adapter's ad starts,
			// this one needs a fresh ready event.
			adLoaded = false;
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String msg) {
			if (UnityVideoAdapter.this.placementId.equals(msg)) {
				log("onUnityAdsError:" + msg);
				notifyRequestAdFail(error.name());
			}
		}

		@Override
		public void onUnityAdsClick(String placementId) {
			if (UnityVideoAdapter.this.placementId.equals(placementId)) {
				log("onUnityAdsClick:" + placementId);
				notifyClickAd();
			}
		}
	};

	public UnityVideoAdapter(Context ctx, DAUVideoConfig adsConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener daVideoListener) {
		super(ctx, adsConfig, adPlatConfig, daVideoListener);
	}

	@Override
	public boolean startRequestAd() {
		// Expects "gameId,placementId". For example, "a,b" gives game id a and placement b, and
		// any fields after the second are ignored.
		String[] adIds = adPlatConfig.adIdVals.split(",");
		if (adIds.length >= 2) {
			String gameId = adIds[0];
			placementId = adIds[1];
			boolean init = UnitySingleton.getInstance().initialize((Activity) ctx, gameId,
					placementId);
			if (init) {
				log("广告正在请求 gameID:" + placementId);
				// Registered only after initialize succeeds. If the placement is already ready,
				// this call reports the load success at once.
				UnitySingleton.getInstance().addListener(adsListener, placementId);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public boolean isLoaded() {
		log("isLoaded");
		return adLoaded;
	}

	@Override
	public void onFinishClearCache() {
		UnitySingleton.getInstance().removeListener(placementId);
		// With a missing or finishing activity the flag is kept.
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return;
		}
		adLoaded = false;
	}

	@Override
	public void startShowAd() {
		log("startShowAd");
		UnitySingleton.getInstance().startShowAd((Activity) ctx, placementId);
		// Cleared right away because the show itself is posted to the UI thread and may not run.
		adLoaded = false;
	}

	@Override
	public void requestTimeOut() {
		log("requestTimeOut");
		adLoaded = false;
		finish();
	}

	private void log(String msg) {
		String platIdTag = adPlatConfig.platId + "------Unity Video ";
		DAULogger.LogDByDebug(platIdTag + msg);
	}

}
