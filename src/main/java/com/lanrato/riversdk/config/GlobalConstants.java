/*
 * Extends BaseConstants with global-edition constants: a log tag, fully qualified class names of
 * login, purchase and WebView components held as strings, a signing key, and storage paths
 * computed once when the class is initialized.
 */
package com.lanrato.riversdk.config;

import android.os.Environment;

import com.lanrato.riversdk.core.constant.BaseConstants;

public class GlobalConstants extends BaseConstants {
    public static final String GLOBAL_TAG = "RiverSDK_GLOBAL";
    /**
     * These class names are plain strings, so the compiler does not check them when a class is
     * renamed or moved.
     */
    public static final String GLOBAL_LOGIN_VIEW = "com.lanrato.riversdk.global.login.view.GlobalLoginContentView";
    public static final String GLOBAL_LOGIN_VIEW_V2 = "com.lanrato.riversdk.global.login.view.GlobalLoginContentViewV2";
    public static final String GLOBAL_PURCHASE_VIEW = "com.lanrato.riversdk.global.purchase.view.GlobalPurchaseView";

    public static final String GLOBAL_JS_METHOD = "com.lanrato.riversdk.global.webview.model.GlobalJSMethod";
    public static final String WV_ACTIVITY_PRESENTER = "com.lanrato.riversdk.global.webview.presenter.WVActivityPresenter";
    public static final String GLOBAL_WEB_VIEW = "com.lanrato.riversdk.global.webview.view.GlobalWebContentView";
    public static final String GLOBAL_WEB_VIEW_V2 = "com.lanrato.riversdk.global.webview.view.GlobalWebContentViewV2";
    //签名key
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String SDK_CTRL = "sdkCtrl";
    public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Derived from the line above: if external storage resolves to /storage/emulated/0, this is
     * /storage/emulated/0/Android/data/global37.
     */
    public static final String DATA_DIR = EXTERNAL_STORAGE_DIR + "/Android/data/global37";

}
