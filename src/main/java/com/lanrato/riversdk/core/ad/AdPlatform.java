/*
 * Declares what each ad or attribution backend provides: one-time init from AdInitData, forwarding
 * of activity lifecycle calls, event tracking with an optional result listener, extra key-value
 * data, an uninstall token update, and queries for a unique id, name and SDK version.
 */
package com.lanrato.riversdk.core.ad;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 广告/归因平台
 */
public interface AdPlatform {

    /**
     * 日志级别
     */
    enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
    }

    void init(Context context, AdInitData initData);

    void addPublicData(String key, String value);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    String getUniqueId(Context context);

    String getName();

    String getSDKVersion();

    void trackEvent(String eventName, Map<String, Object> args);

    void trackEvent(String eventName, Map<String, Object> args, EventTrackListener listener);

    void updateServerUninstallToken(Context context, String deviceToken);
}
