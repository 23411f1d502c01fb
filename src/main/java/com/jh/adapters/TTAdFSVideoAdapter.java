/*
 * Loads and shows a full-screen video ad through TTAdSdk for an interstitial slot. startRequestAd
 * splits the configured ids, checks the shared fail gate in TTAdManagerHolder, then posts the load
 * to the UI thread. The SDK answers through mFullScreenVideoAdListener. It keeps the ad when it
 * loads, and only once the video is cached does it mark the adapter loaded, report success and
 * attach the show, close and click listener. startShowAd plays the stored ad, and
 * onFinishClearCache drops both the ad and the loaded flag.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

/**
 * 头条全屏视频广告
 *
 */
public class TTAdFSVideoAdapter extends DAUVideoIntersAdapter {

	public final static int ADPLAT_ID = 649;
	public final static int ADPLAT_ID2 = 673;

	public final static boolean IS_VIDEO_INTERS = true;  //是否是激励视频插屏
	private static String TAG = ADPLAT_ID + "------TTAd Full Screen Video Inters ";
	private boolean isloaded = false;
	private boolean isFirst = true;


	public TTAdFSVideoAdapter(Context ctx, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
		super(ctx, config, adPlatConfig, coreListener);
	}

	@Override
	public boolean startRequestAd() {
		log("广告开始");
		// Reset on every request so isLoaded reports false until onFullScreenVideoCached succeeds
		// for this request.
		isloaded = false;
		// adIdVals is read as "appid,codeid": "123,456" gives appid "123" and pid "456". With
		// fewer than two parts nothing is requested and false is returned.
		String[] ids = adPlatConfig.adIdVals.split(",");//获取配置的ID
		log("ids.length : " + ids.length);
		if (ids.length >= 2) {
			final String appid = ids[0];
			final String pid = ids[1];
			log("appid : " + appid);
			log("pid : " + pid);

			// While the shared holder reports the fail gate, no request is made.
			if (TTAdManagerHolder.getInstance().isFailRequest()){
				return false;
			}

			if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {
				((Activity)ctx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						log(" loadFullScreenVideoAd ");
						//创建广告请求参数AdSlot并加载广告
						TTAdNative adNative = TTAdManagerHolder.getInstance().createAdNative(ctx,appid);
						log("adNative : "+adNative);
						adNative.loadFullScreenVideoAd(getAdSlot(pid),mFullScreenVideoAdListener );
					}
				});

				// True only means the load was posted to the UI thread; the outcome arrives later
				// through mFullScreenVideoAdListener.
				return true;
			}
		}
		return false;
	}

	TTAdNative.FullScreenVideoAdListener mFullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {

		@Override
		public void onError(int code, String message) {
			// Results that arrive after a timeout, or while the Activity is finishing, are dropped
			// without notifying the core listener.
			if (isTimeOut||ctx == null
					|| ((Activity)ctx).isFinishing()
					) {
				return;
			}
			// Every error code except -2 adds to the holder's process-wide fail counter.
			if (code != -2)
				TTAdManagerHolder.getInstance().setFailCount();

			String msg = "paramInt : " + code + " paramString : " + message;
			log(" 请求失败 msg : " + msg);
			notifyRequestAdFail(msg);
		}

		@Override
		public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
			if (isTimeOut||ctx == null
					|| ((Activity)ctx).isFinishing()
					) {
				return;
			}

			if (ad == null) {
				log(" ad is null request failed");
				notifyRequestAdFail(" request failed");
				return;
			}
			log(" 请求成功  ");
			// A loaded ad is not yet reported as success; it is only kept until the video is
			// cached.
			mTTFullVideoAd =ad;
		}

		@Override
		public void onFullScreenVideoCached() {
			if (isTimeOut||ctx == null
					|| ((Activity)ctx).isFinishing()
					) {
				return;
			}
			log(" onFullScreenVideoCached 成功");

			// A cache callback with no ad from onFullScreenVideoAdLoad counts as a failed request.
			if(mTTFullVideoAd == null){
				notifyRequestAdFail(" cached failed");
				return;
			}

			isloaded = true;
			notifyRequestAdSuccess();

			// Playback callbacks are attached only after success is reported, and
			// onFinishClearCache detaches them.
			mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

				@Override
				public void onAdShow() {
					log(" 展示广告");
					notifyShowAd();
				}

				@Override
				public void onAdClose() {
					log(" 关闭广告");
					notifyCloseAd();
				}

				@Override
				public void onAdVideoBarClick() {
					log(" onAdVideoBarClick 点击下载广告");
					notifyClickAd();
				}

				@Override
				public void onSkippedVideo() {
					log(" onSkippedVideo 点击跳过");
				}

				@Override
				public void onVideoComplete() {
					log(" onVideoComplete");
				}

			});

		}
	};
	private AdSlot getAdSlot(String pid) {
		return new AdSlot.Builder()
				//必传参数
				.setCodeId(pid)
				//非必传参数
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setOrientation(1)
				.build();
	}

	@Override
	public void startShowAd() {
		log(" startShowAd");
		// Showing needs a live Activity both as the UI-thread host and as the argument to
		// showFullScreenVideoAd.
		if (ctx == null || ((Activity)ctx).isFinishing()) {
			return;
		}
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (mTTFullVideoAd != null) {
					mTTFullVideoAd.showFullScreenVideoAd((Activity)ctx);
				}
			}
		});
	}

	@Override
	public boolean isLoaded() {
		return isloaded;
	}

	private TTFullScreenVideoAd mTTFullVideoAd ;

	@Override
	public void onFinishClearCache() {
		isloaded = false;

		// Detaches the listener before dropping the ad, so a cleared ad sends no further show,
		// close or click notifications.
		if(mTTFullVideoAd!=null){
			mTTFullVideoAd.setFullScreenVideoAdInteractionListener(null);
			mTTFullVideoAd = null;
		}
	}

	@Override
	public void requestTimeOut() {
		log(" requestTimeOut");
		finish();
	}
	private void log(String msg) {
		// TAG is rebuilt from the current config's platId on every log call, so the prefix can
		// differ from ADPLAT_ID.
		TAG = adPlatConfig.platId + "------TTAd Full Screen Video Inters ";
		DAULogger.LogDByDebug(TAG + msg);
	}
}
