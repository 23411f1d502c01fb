/*
 * Holds process-wide TTAdSdk state shared by the adapters. It keeps a lazily created singleton,
 * runs a one-time SDK init configured from an app id and the app label, and caches the TTAdManager
 * that creates TTAdNative loaders. It also counts request errors reported by adapters, and after
 * more than three it stores a flag in shared preferences. isFailRequest then blocks requests while
 * that flag is set and no GAID can be read, unless the NotForbidGaid constant is on.
 */
package com.jh.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jh.utils.DAULogger;
import com.pdragon.common.ContantReader;
import com.pdragon.common.UserApp;
import com.pdragon.common.utils.AdvertisingId;

public class TTAdManagerHolder {
	private static String TAG = "TTAdManagerHolder";
	/**
	 * Static and set once, so only the appid from the first init call configures the SDK; app ids
	 * passed later are ignored.
	 */
	private static boolean mIsInit;
	private static TTAdManager mTTAdManager;
	private static TTAdManagerHolder mTTAdManagerHolder ;
	private static final String KEY_FAIL_IMEI = "key_fail_imei";

	/**
	 * The counter lives only in memory on the singleton, while the flag it sets is stored in
	 * shared preferences.
	 */
	private int mFailCount = 0 ;
	public static TTAdManagerHolder getInstance(){
		if(mTTAdManagerHolder==null){

			// Double-checked creation, so concurrent first callers still get one instance.
			synchronized (TTAdManagerHolder.class) {  // 如不使用静态内部类实现单例，则加同步
				if(mTTAdManagerHolder==null){
					mTTAdManagerHolder = new TTAdManagerHolder();
				}
			}
		}
		return mTTAdManagerHolder;
	}
	public TTAdNative createAdNative(Context context, String appid) {
		// The SDK is initialised before getAdManager is first called.
		init(context,appid);
		DAULogger.LogDByDebug("createAdNative mIsInit : "+mIsInit);
		if(mTTAdManager==null){
			mTTAdManager = TTAdSdk.getAdManager();
		}
		DAULogger.LogDByDebug("createAdNative ttAdManager : "+mTTAdManager);
		return mTTAdManager.createAdNative(context);
	}

	public TTAdManager getTTAdManager(){
		return mTTAdManager;
	}
	/**
	 * init sdk
	 */
	public static void init(Context context,String appid) {
		if(!mIsInit){
			TTAdSdk.init(context, buildConfig(context , appid));
			mIsInit = true;
		}
	}

	/**
	 * 获取App名称
	 * @return 名称
	 */
	private static String getAppName(Context context) {
		String appName = null;
		try {
			PackageManager pm = context.getPackageManager();
			// Any lookup failure is swallowed, leaving appName null in the SDK config.
			appName = (String) pm.getApplicationLabel(pm.getApplicationInfo(UserApp.getAppPkgName(context), 0));
		} catch (Exception e) {
		}
		return appName;
	}

	private static TTAdConfig buildConfig(Context context,String appid) {
		return new TTAdConfig.Builder()
				.appId(appid)
				.useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
				.appName(getAppName(context))
				.titleBarTheme(1)
				.allowShowPageWhenScreenLock(true) //是否允许在锁屏的时候展示页面
				.debug(true) //打开调试日志，可以通过日志排查问题
				.supportMultiProcess(false)//是否支持多进程，true支持
				.coppa(0)
				.build();
	}


	public void setFailCount(){
		mFailCount++;
		// The fourth reported error (count 4) is the first to store the flag; nothing in this
		// class clears it.
		if(mFailCount>3){
			//失败超过三次，则把失败标记保存到本地
			UserApp.curApp().setSharePrefParamBooleanValue(KEY_FAIL_IMEI,true);
		}
	}
	public boolean isFailRequest(){

		// The NotForbidGaid constant overrides the stored flag entirely.
		boolean notForbid = ContantReader.getAdsContantValueBool("NotForbidGaid",false);
		if(notForbid){
			log(" NotForbidGaid true ");
			return false;
		}

		//取值
		boolean isFailRequest = UserApp.curApp().getSharePrefParamBooleanValue(KEY_FAIL_IMEI,false);

		// The stored flag alone does not block requests; a request is refused only if the GAID is
		// also null or empty.
		if(isFailRequest){
			return getGaidFail();

		}
		return false;
	}

	private boolean getGaidFail() {
		String gaid = AdvertisingId.getIntance(UserApp.curApp()).getGAID();
		log(" gaid : "+gaid);
		if(TextUtils.isEmpty(gaid)){
			return true;
		}else{
			return false;
		}

	}

	private void log(String msg){
		DAULogger.LogDByDebug(TAG+msg);
	}
}
