package com.quarolor.Sugar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.quarolor.PurchaseHandler.PurchaseHandlerMM;

/**
 * The game's activity: loads the native game library and makes the purchase handler that the
 * native code calls.
 */
public class Sugar extends Activity {
    static {
        System.loadLibrary("game");
    }

    private static Sugar sContext;
    private static PurchaseHandlerMM sPurchaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        sPurchaseHandler = new PurchaseHandlerMM(this);
    }

    public static Context getContext() {
        return sContext;
    }

    /** The handler that the native game buys and shows its dialogs through. */
    public static PurchaseHandlerMM getPurchaseHandler() {
        return sPurchaseHandler;
    }
}
