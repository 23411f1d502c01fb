/*
 * Loads and shows a rewarded video through TTAdSdk for a video slot. startRequestAd parses
 * "appid,codeid", checks the shared fail gate and records a start time. It then posts the load to
 * the UI thread, reusing one TTAdNative per adapter. mRewardVideoAdListener keeps the ad on load,
 * and only when the video is cached does it mark the adapter loaded, report success and attach the
 * playback listener. That listener reports start and completion, and on close it reports a reward
 * followed by the close. startShowAd plays the ad only while it is marked loaded.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.pdragon.common.BaseActivityHelper;

/**
 * 头条视频广告
 * 
 */
public class TTAdVideoAdapter extends DAUVideoAdapter {

	public final static int ADPLAT_ID = 635;
	public final static int ADPLAT_ID2= 668;
	public final static int ADPLAT_ID3= 669;
	private String TAG = ADPLAT_ID + "------TTAd Video ";
	private boolean isloaded = false;
	private boolean isFirst = true;
	/**
	 * Request start time in milliseconds; it is used only to log elapsed times for the load and
	 * cache callbacks.
	 */
	private long mTime ;

	public TTAdVideoAdapter(Context ctx, DAUVideoConfig config, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener coreListener) {
		super(ctx, config, adPlatConfig, coreListener);
	}
	/**
	 * Created on the first request and then reused, so the appid from later requests is not used
	 * for it.
	 */
	private TTAdNative adNative ;
	@Override
	public boolean startRequestAd() {

		//id配置中为 appid,codeid 两个值以逗号分割
		log("广告开始 adPlatConfig.platId : " + adPlatConfig.platId);
		isloaded = false;
		String[] ids = adPlatConfig.adIdVals.split(",");//获取配置的ID
		// The id string must hold at least "appid,codeid"; otherwise the request is refused.
		if (ids.length < 2) {
			return false;
		}
		final String appid = ids[0];
		final String pid = ids[1];
		log("appid : " + appid);
		log("pid : " + pid);
		if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {

			// The fail gate is checked only after both ids are present, so a malformed config
			// returns false before the holder is consulted.
			if (TTAdManagerHolder.getInstance().isFailRequest()){
				return false;
			}

			mTime = System.currentTimeMillis();
			((Activity) ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {

					log("adNative : "+adNative);
					if(adNative==null) {
						adNative = TTAdManagerHolder.getInstance().createAdNative(ctx, appid);
					}
					adNative.loadRewardVideoAd(getAdSlot(pid),mRewardVideoAdListener);
				}
			});

			return true;

		}
		return false;
	}

	TTAdNative.RewardVideoAdListener mRewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {

		@Override
		public void onError(int code, String message) {
			// There is no timeout guard here: a late error or load is still reported to the core
			// listener.
			if(ctx==null || ((Activity)ctx).isFinishing()){
				return;
			}
			// Every error code except -2 adds to the shared fail counter that can lead
			// TTAdManagerHolder to block later requests.
			if(code != -2)
				TTAdManagerHolder.getInstance().setFailCount();

			String msg = "paramInt : " + code + " paramString : " + message;
			log(" 请求失败 msg : "+msg);
			notifyRequestAdFail(msg);
		}

		@Override
		public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {

			if(ctx==null||
					((Activity) ctx).isFinishing()){
				return;
			}
			if(ad==null){
				log(" ad is null request failed");
				notifyRequestAdFail(" request failed");
				return;
			}
			// Logs the elapsed time: a start at 1000 and a load at 3500 log 2500.
			log(" 请求成功  : "+(System.currentTimeMillis()-mTime));
			mTTRewardVideoAd = ad;

		}

		@Override
		public void onRewardVideoCached() {
			log(" 视频缓存成功  : "+(System.currentTimeMillis()-mTime));
			if(ctx==null || ((Activity)ctx).isFinishing()){
				return;
			}


			// A cached video with no ad from onRewardVideoAdLoad is reported as a failed request.
			if(mTTRewardVideoAd==null){
				log(" mTTRewardVideoAd is null request failed");
				notifyRequestAdFail(" request failed");
				return;
			}
			isloaded = true;
			notifyRequestAdSuccess();

			mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

				@Override
				public void onAdShow() {
					log(" 展示广告");
					if(ctx==null || ((Activity)ctx).isFinishing()){
						return;
					}
					notifyVideoStarted();
				}

				@Override
				public void onAdVideoBarClick() {
					log(" 点击广告");

					if(ctx==null || ((Activity)ctx).isFinishing()){
						return;
					}

				}

				@Override
				public void onAdClose() {
					log(" 关闭广告");

					// The Handler is bound to the callback thread's looper. After one second it
					// reports the reward and then the close on every close, whether or not the
					// video completed or onRewardVerify was called.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							notifyVideoRewarded("");
							notifyCloseVideoAd();
						}
					},1000);



				}

				@Override
				public void onVideoComplete() {
					log(" 播完广告");
					notifyVideoCompleted();

				}

				@Override
				public void onVideoError() {
					log(" onVideoError");

				}


				@Override
				public void onRewardVerify(boolean rewardVerify, int type, String extra) {

					log(" 视频奖励");
				}
			});

		}
	};
	private AdSlot getAdSlot(String pid) {

		// The screen size is only logged; the slot itself always asks for 1080x1920.
		int width = BaseActivityHelper.getScreenWidth(ctx);
		int height = BaseActivityHelper.getScreenHeight(ctx);

		log(" screenWidth ： "+width);
		log(" screenHeight ： "+height);

		return new AdSlot.Builder()
				//必传参数
				.setCodeId(pid)
				//非必传参数
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setRewardName("gold coin") //奖励的名称
				.setRewardAmount(3)  //奖励的数量
				.setUserID("user123")  //用户id
				.setMediaExtra("media_extra")  //附加参数
				.setOrientation(1) //期望视频的播放方向
				.build();
	}

	private TTRewardVideoAd mTTRewardVideoAd;

	@Override
	public void startShowAd() {
		if(ctx == null || ((Activity)ctx).isFinishing()){
			return;
		}
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The ad object survives onFinishClearCache, so this isloaded check is what keeps
				// a cleared ad from being shown again.
				if (mTTRewardVideoAd != null && isloaded) {
					mTTRewardVideoAd.showRewardVideoAd((Activity)ctx);
				}
			}
		});
	}

	/**
	 * Timeouts need no cleanup here; the listener's callbacks do not check for a timeout.
	 */
	@Override
	public void requestTimeOut() {

	}

	@Override
	public boolean isLoaded() {
		return isloaded;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onFinishClearCache() {
		// The ad object is kept; the request listener stays for later loads.
		isloaded = false;
		// Detaching the listener stops a cleared ad from sending start, completion, reward or
		// close notifications.
		if (mTTRewardVideoAd != null) {
			mTTRewardVideoAd.setRewardAdInteractionListener(null);
		}
	}

	private void log(String msg) {
		// The prefix is rebuilt from the current platId on each call, so it can differ from
		// ADPLAT_ID.
		this.TAG = adPlatConfig.platId + "------TTAd Video ";
		DAULogger.LogDByDebug(this.TAG + msg);
	}
}
