/*
 * Starts the ad SDK when the application process is created. It builds the SDK configuration from
 * the app_id and app_name string resources and passes a callback that onCreate creates just
 * beforehand.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hanshidefandian.client.R;

public class CocosApplication extends Application {

	String TAG = "CocosApplication";
	TTAdSdk.InitCallback initCallback = null;
	public CocosApplication(){
		super();
	}

	public void initAdSDK(){
		// Returns early if an earlier init already succeeded, so repeated calls do not initialize
		// the SDK twice.
		if (TTAdSdk.isInitSuccess()){
			return;
		}
		Log.e("AdSdkLog", "初始化广告SDK开始：initAdSDK AppID="+getString(R.string.app_id));
		TTAdSdk.init(this,
				new TTAdConfig.Builder()
						.appId(getString(R.string.app_id))
						//appId 和 appName 在平台上完成注册，然后填入AppID和AppName
						.useTextureView(true)
						//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
						.appName(getString(R.string.app_name))
						.titleBarTheme(1)
						.allowShowNotify(true)
						//是否允许sdk展示通知栏提示
						.debug(true)
						//调试模式，可以通过日志排查问题
						.directDownloadNetworkType(4)//允许直接下载的网络状态集合
						.supportMultiProcess(false)//是否支持多进程
						.build(),initCallback);
		Log.e("AdSdkLog", "初始化广告SDK结束：initAdSDK");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be assigned before initAdSDK runs, because init receives the field's current value,
		// which would otherwise still be null.
		initCallback = new SdkInitCallback(this);
		initAdSDK();

	}


}
