/*
 * Receives the ad SDK's initialisation result and logs it under the tag AdSdkLog, adding the
 * package name from the held context on success.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SdkInitCallback implements TTAdSdk.InitCallback {

	Context context;
	public SdkInitCallback(Context context){
		this.context = context;
	}

	@Override
	public void success() {
		Log.e("AdSdkLog", "初始化广告SDK成功：" + context.getPackageName());
	}

	@Override
	public void fail(int code, String msg) {
		Log.e("AdSdkLog", "初始化广告SDK失败：code=" + code + " msg=" + msg);
	}
}
