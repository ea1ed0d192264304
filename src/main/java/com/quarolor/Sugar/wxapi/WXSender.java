/*
 * Shares a webpage link that carries the player's score to WeChat through its SDK. sendUrlToWX
 * registers the app and builds a message with a title, the score text and a thumbnail. It then
 * chooses timeline or chat depending on the installed client's supported API level and sends the
 * request, using buildTransaction for a time-based transaction id.
 */
package com.quarolor.Sugar.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quarolor.Sugar.R;
import com.quarolor.Sugar.Sugar;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WXSender {
	private static final int TIMELINE_SUPPORTED_VERSION 		= 0x21020001;  
	public static void sendUrlToWX(int nScore){
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(Sugar.getContext(), "YOUR_WX_APP_ID", false);
		iwxapi.registerApp("YOUR_WX_APP_ID");
		
		WXWebpageObject webpageObj = new WXWebpageObject();
		
		webpageObj.webpageUrl = "http://www.game-studio.example";
		WXMediaMessage msg = new WXMediaMessage(webpageObj);
		msg.title = "<糖果精灵>亲爱的小伙伴,我被这个游戏惊呆啦!";
		msg.description = String.format("亲爱的小伙伴，我正在玩<糖果精灵>，我被这个游戏惊呆啦！我在里面获得了%d分，赶紧来挑战我吧!",nScore);
		
		Bitmap thumb = BitmapFactory.decodeResource(Sugar.getContext().getResources(),R.drawable.send_music_thumb);
		msg.thumbData = Util.bmpToByteArray(thumb, true);  
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Posts to the timeline when getWXAppSupportAPI is at least TIMELINE_SUPPORTED_VERSION,
		// and to a single chat otherwise.
		if (iwxapi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) //支持朋友圈时发到朋友圈，否则发给好友
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
		
		iwxapi.sendReq(req);
		System.out.println("sendUrlToWX");
	    
	}  
	
	private static String buildTransaction(final String type)  
	{ 
	   // A null type gives the bare current milliseconds; "webpage" gives "webpage" followed by
	   // those milliseconds.
	   return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); 
	} 
}
