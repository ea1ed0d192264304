package com.quarolor.Sugar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.quarolor.Sugar.wxapi.WXSender;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays Android and starts Sugar, then this plays the native game's calls.
 * mvn -q test -Dtest=SugarLaunch [-Dbuy=5,12] [-Dshare=1200]
 */
@RunWith(RobolectricTestRunner.class)
public class SugarLaunch {
    @Test
    public void launch() throws Exception {
        Device device = Device.watchOutput();
        try {
            Robolectric.buildActivity(Sugar.class).setup();
            device.await("==========初始化");
            for (String tag : System.getProperty("buy", "").split(",")) {
                if (tag.trim().isEmpty()) {
                    continue;
                }
                Sugar.getPurchaseHandler().purchaseWithTag(Integer.parseInt(tag.trim()));
                device.await("purchaseCallBack ");
            }
            String share = System.getProperty("share", "");
            if (!share.isEmpty()) {
                Device.installWeChat(0x21020001);
                WXSender.sendUrlToWX(Integer.parseInt(share));
                Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                System.out.println("handed to WeChat (" + sent.getPackage() + "):");
                Bundle extras = sent.getExtras();
                for (String key : new TreeSet<String>(extras.keySet())) {
                    Object value = extras.get(key);
                    System.out.println("  " + key + ": "
                            + (value instanceof byte[] ? ((byte[]) value).length + " bytes" : value));
                }
            }
        } finally {
            device.stopWatching();
        }
    }
}
