/*
 * Connects the game's purchase requests to the Purchase billing singleton and reports outcomes to
 * native code through purchaseCallBack. The constructor builds a message Handler and an
 * OnPurchaseListener, then calls initPurchase to set app info and start init. After onInitFinish
 * has reported 100 once, each purchaseWithTag call stores the tag and runs init again. That second
 * init's success branch builds a paycode from APPID and the tag and places the order, and
 * onBillingFinish passes the tag and a success flag to native code. Failure and exit prompts are
 * shown as dialogs by posting message codes through handleMessage to the Handler.
 */
package com.quarolor.PurchaseHandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.quarolor.Sugar.R;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PurchaseHandlerMM {
	
	/**
	 * Result code that onInitFinish compares against to mark init successful; the Handler also
	 * accepts it as a message code but shows nothing for it.
	 */
	public static final int INIT_FINISH = 100;
	
	/**
	 * Message code that makes the Handler show the init-failure dialog; it is also the tag passed
	 * to purchaseCallBack when that dialog is dismissed.
	 */
	public static final int INIT_FAILD = 1;
	
	/**
	 * Message code for the exit confirmation dialog.
	 */
	public static final int EXIT_GAME = 2;
	
	/**
	 * Message code for a dialog whose text is taken from msg.obj.
	 */
	public static final int BILL_FINISH = 10001; 
    
    /**
     * The Handler's switch has no case for this code or UNSUB_FINISH, so posting either one has no
     * visible effect.
     */
    public static final int QUERY_FINISH = 10002; 
    
    public static final int UNSUB_FINISH = 10003;
	
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
    /**
     * Static, so every instance shares it, and each constructor resets it to true. onInitFinish
     * clears it after the first successful init, so later successful inits place an order.
     */
    private static boolean mIsFirstEnter;
    
    public Purchase mPurchase;
    private Activity mActivity = null;
    /**
     * Tag of the pending purchase, set by purchaseWithTag. onInitFinish reads it to build the
     * paycode, and onBillingFinish reads it to report the result.
     */
    private int mTag;
    private Handler mMessageHandler;
    /**
     * Written only by onInitFinish; purchaseWithTag refuses to buy until it is true.
     */
    private boolean isInitSuccess;
    
    //计费的监听器
    OnPurchaseListener mListener;
    
    /**
     * Implemented in native code and receives a tag plus a success flag. It is called with the
     * purchase tag after billing, with 12 on exit, and with INIT_FAILD when the init-failure
     * dialog is dismissed.
     */
    public native static void purchaseCallBack(int nTag, boolean bSuccessful);
    
    public PurchaseHandlerMM(Activity pActivity) 
    {
        mActivity = pActivity;
        isInitSuccess = false;
        mIsFirstEnter = true;
        
        mPurchase = Purchase.getInstance();
        // Both must run before initPurchase, because Purchase.init throws on a null listener and
        // initPurchase's catch would only print that.
        setMessageHandler();
        setListener();
        initPurchase();
    }

    //===============================private function=======================================
    private void setListener() 
    {
        // Only onInitFinish and onBillingFinish have bodies; the other callbacks do nothing.
        mListener = new OnPurchaseListener() {
            
            @Override
            public void onAfterDownload() {
                
            }
            
            @Override
            public void onAfterApply() {
                
            }

            @Override
            public void onQueryFinish(int code, HashMap arg1) {
                
            }
            
            @Override
            public void onInitFinish(int code) {
                if (code == INIT_FINISH) {
                    isInitSuccess = true;
                    
                    // 首次初始化之后的再次初始化由购买触发，完成后直接下单
                    if (!mIsFirstEnter)
                    {
                        // This branch runs only when this is not the first init, which means
                        // purchaseWithTag started this init, so the order is placed here.
                        String payCodeString;
                        // The paycode is APPID followed by the tag, zero-padded to two digits
                        // below 10: tag 5 gives APPID + "05", and tag 12 gives APPID + "12".
                        if (mTag<10) 
                            payCodeString = String.format("%s0%d", APPID,mTag);
                        else
                            payCodeString = String.format("%s%d", APPID,mTag);
                            
                        // The three-argument order buys one unit without encryption.
                        mPurchase.order(mActivity, payCodeString, mListener);
                    }
                    
                    // This check comes after the order branch, so the very first successful init
                    // orders nothing and only clears the flag.
                    if (mIsFirstEnter)
                    {
                        mIsFirstEnter = false;
                    }
                    System.out.println("==========初始化成功==========");
                } else {
                    System.out.println("==========初始化失败==========");
                    // Cleared on failure so that purchaseWithTag shows the init-failure dialog
                    // instead of retrying.
                    isInitSuccess = false;
                }
            }
            
            @Override
            public void onBillingFinish(int code, HashMap paydata) {
                String result = "订购结果：订购成功";
                // Codes 102 and 104 count as success; each non-blank OrderId, Paycode and TradeID
                // value in paydata is appended to result.
                switch (code) {
                    case 102:
                    case 104:
                        if (paydata != null) {
                            String orderID = (String) paydata.get("OrderId");
                            if (null != orderID && orderID.trim().length() != 0)
                                result += ",OrderID ： " + orderID;
                            
                            String paycode = (String) paydata.get("Paycode");
                            if (null != paycode && paycode.trim().length() != 0)
                                result += ",Paycode:" + paycode;
                            
                            String tradeID = (String) paydata.get("TradeID");
                            if (null != tradeID && tradeID.trim().length() != 0)
                                result += ",tradeID:" + tradeID;
                        }
                        purchaseCallBack(mTag, true);//调用支付成功回调
                        break;
                    default:
                        // Any other code is a failure, and its text comes from Purchase.getReason.
                        result = "订购结果：" + Purchase.getReason(code);
                        purchaseCallBack(mTag, false);//调用支付失败回调
                        break;
                }
            }
            
            @Override
            public void onBeforeDownload() {
                
            }
            
            @Override
            public void onBeforeApply() {
                
            }
        };
    }
    
    /**
     * Sets app info and then calls init with mListener. Each step catches its own exception and
     * only prints it, so init still runs after a setAppInfo failure, and the caller learns the
     * outcome only through onInitFinish.
     */
    private void initPurchase()
    {
        System.out.println("==========puchase init==========");
        try 
        {
            mPurchase.setAppInfo(APPID, APPKEY);
            System.out.println("set info rifht");
        } 
        catch (Exception e1)
        {
            System.out.println("set info error");
            e1.printStackTrace();
        }
        
        try
        {
            mPurchase.init(mActivity, mListener);
            System.out.println("int right");
        }
        catch (Exception e) 
        {
            System.out.println(" int error");
            e.printStackTrace();
        }
    }
    
    /**
     * Requires an earlier successful init. It then records the tag and initialises again, and the
     * order is placed in onInitFinish once that init reports 100. Without a successful init it
     * posts INIT_FAILD to show the failure dialog.
     */
    public void purchaseWithTag(int nTag)
    {
        if (isInitSuccess) 
        {
            mTag = nTag;//每次点击购买时记录购买的Tag
            initPurchase();
        }
        else
        {
            handleMessage(INIT_FAILD);
        }
    }
    
    //===============================开发者接口定制===================================
    //===============================消息提示弹窗=====================================
    public void setMessageHandler()
    {
        // The no-argument Handler binds to the Looper of the thread that calls this, so the
        // dialogs are built on that thread whichever thread calls handleMessage(int).
        mMessageHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) 
            {
                super.handleMessage(msg);
                switch (msg.what) {
                    // INIT_FINISH is accepted but shows nothing, and codes without a case are
                    // dropped.
                    case INIT_FINISH:
                        break;
                    case INIT_FAILD://初始化失败
                        showDialog(INIT_FAILD, null);
                        break;
                    case BILL_FINISH://计费成功
                        showDialog(BILL_FINISH, (String)msg.obj);
                        break;
                    case EXIT_GAME://退出游戏
                        showDialog(EXIT_GAME, (String)msg.obj);
                        break;
                }
            }
        };
    }
    
    private void showDialog(int nTag, String msg)
    {
        // Builds one of three dialogs chosen by the code, each with R.drawable.icon from the
        // activity's resources; any other code shows nothing.
        switch (nTag) {
            case EXIT_GAME://退出游戏
                AlertDialog.Builder build = new AlertDialog.Builder(mActivity);
                build.setTitle("注意"); 
                build.setIcon(mActivity.getResources().getDrawable(R.drawable.icon));
                build.setMessage("确定要退出吗？");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) 
                    { 
                        dialog.dismiss(); 
                        // Reports tag 12 as success to native code before System.exit(0) ends the
                        // process.
                        purchaseCallBack(12, true);//退出游戏
                        System.exit(0);
                    } 
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    } 
                }).show();
                break;
            case INIT_FAILD://初始化失败
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(null);
                builder.setIcon(mActivity.getResources().getDrawable(R.drawable.icon));
                builder.setMessage("环境初始化失败，请稍后再试。如果遇到多次失败，请检查网络是否正确，是否为本应用程序授权，是否为移动卡，必要的时候尝试重启启动程序");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                        dialog.dismiss();
                        // Reports INIT_FAILD as the tag with a failure flag, so native code learns
                        // that the purchase did not start.
                        purchaseCallBack(INIT_FAILD, false);//取消支付
                    }
                });
                builder.create().show();
                break;
            case BILL_FINISH://计费成功
                AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                alert.setTitle(null);
                alert.setIcon(mActivity.getResources().getDrawable(R.drawable.icon));
                alert.setMessage(msg);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    { 
                        dialog.dismiss(); 
                    }
                }); 
                alert.create().show();
                break;
        }
        
    }
    
    /**
     * Posts nTag as msg.what with no obj, so the dialog is created on the Handler's thread rather
     * than the caller's.
     */
    public void handleMessage(int nTag)
    {
        Message msg = mMessageHandler.obtainMessage(nTag);
        msg.sendToTarget();
    }
    //===============================消息提示弹窗=========================================

}
