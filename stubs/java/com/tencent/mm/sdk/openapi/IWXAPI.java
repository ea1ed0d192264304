/* Stand-in for the old WeChat SDK (no registry serves this package): hands requests to the installed WeChat app as intents. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IWXAPI {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND_MESSAGE";
	private final Context context;
	private String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean registerApp(String id) {
		appId = id;
		return getWXAppSupportAPI() != 0;
	}

	/** The versionCode of the installed WeChat app, 0 when none is installed. */
	public int getWXAppSupportAPI() {
		try {
			return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Starts WeChat with the request; false, with nothing sent, when WeChat is not installed. */
	public boolean sendReq(SendMessageToWX.Req req) {
		if (getWXAppSupportAPI() == 0)
			return false;
		WXMediaMessage message = req.message;
		Intent intent = new Intent(ACTION_SEND).setPackage(WECHAT_PACKAGE)
				.putExtra("appId", appId)
				.putExtra("transaction", req.transaction)
				.putExtra("scene", req.scene)
				.putExtra("title", message.title)
				.putExtra("description", message.description)
				.putExtra("webpageUrl", message.mediaObject.webpageUrl)
				.putExtra("thumbData", message.thumbData);
		context.startActivity(intent);
		return true;
	}
}
