package com.quarolor.Sugar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quarolor.PurchaseHandler.PurchaseHandlerMM;
import com.quarolor.Sugar.wxapi.WXSender;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.util.Arrays;

import mm.purchasesdk.Answers;
import mm.purchasesdk.Purchase;
import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.f_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SugarTest {
    private Device device;

    @Before
    public void watch() {
        device = Device.watchOutput();
    }

    @After
    public void restore() {
        device.stopWatching();
        f_2.setPaid(false);
    }

    private Sugar start() throws InterruptedException {
        Sugar sugar = Robolectric.buildActivity(Sugar.class).setup().get();
        device.await("==========初始化成功==========");
        return sugar;
    }

    private static AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startInitialisesThePurchaseSdk() throws Exception {
        assertSame(start(), Sugar.getContext());
    }

    @Test
    public void buyingAnswersUnpaidUnlessTheBillingIsPaid() throws Exception {
        Sugar sugar = start();
        Sugar.getPurchaseHandler().purchaseWithTag(5);
        device.await("purchaseCallBack 5 false");

        f_2.setPaid(true);
        Sugar.getPurchaseHandler().purchaseWithTag(12);
        device.await("purchaseCallBack 12 true");
        Answers answers = new Answers();
        Purchase.getInstance().query(sugar, "YOUR_MM_APP_ID12", answers);
        assertEquals("query " + PurchaseCode.QUERY_OK, answers.next());
    }

    @Test
    public void buyingWithoutASuccessfulInitShowsTheInitFailureDialog() throws Exception {
        ActivityController<Sugar> controller = Robolectric.buildActivity(Sugar.class);
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        controller.setup();
        device.await("==========初始化失败==========");

        Sugar.getPurchaseHandler().purchaseWithTag(3);
        AlertDialog dialog = shownDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.await("purchaseCallBack 1 false");
    }

    @Test
    public void messagesFromTheGameShowTheirDialogs() throws Exception {
        start();
        PurchaseHandlerMM handler = Sugar.getPurchaseHandler();
        handler.handleMessage(PurchaseHandlerMM.INIT_FINISH);
        assertNull(shownDialog());

        handler.handleMessage(PurchaseHandlerMM.BILL_FINISH);
        AlertDialog bill = shownDialog();
        assertEquals("OK", bill.getButton(AlertDialog.BUTTON_POSITIVE).getText());

        handler.handleMessage(PurchaseHandlerMM.EXIT_GAME);
        AlertDialog exit = shownDialog();
        assertEquals("注意", shadowOf(exit).getTitle());
        assertEquals("确定要退出吗？", shadowOf(exit).getMessage());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(device.sinceLastAwait().contains("purchaseCallBack"));
    }

    @Test
    public void sharingAScoreGoesToTheTimelineOnlyWhereWeChatSupportsIt() throws Exception {
        start();
        Device.installWeChat(0x21020001);
        WXSender.sendUrlToWX(1200);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("scene", -1));
        assertTrue(sent.getStringExtra("description").contains("1200"));
        assertEquals("http://www.game-studio.example", sent.getStringExtra("webpageUrl"));
        byte[] png = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' };
        assertArrayEquals(png, Arrays.copyOf(sent.getByteArrayExtra("thumbData"), 8));

        Device.installWeChat(0x21020000);
        WXSender.sendUrlToWX(1200);
        Intent toChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendMessageToWX.Req.WXSceneSession, toChat.getIntExtra("scene", -1));
    }
}
