/*
 * Connects the SDK's AdPlatform interface to the Adjust SDK. init builds an AdjustConfig from
 * AdInitData, installs an attribution listener that flattens Adjust attribution into a string map,
 * and starts Adjust. The pause and resume hooks forward the activity lifecycle to Adjust. Every
 * trackEvent call takes a fresh numeric callback id from an atomic counter, may park the caller's
 * listener in callbackMap under that id, and sends an AdjustEvent carrying the id. The success and
 * failure handlers set on the config turn Adjust's result objects into string maps for the parked
 * listener.
 */
package com.lanrato.riversdk.ad;

import android.app.Activity;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.ad.AdInitData;
import com.lanrato.riversdk.core.ad.AdPlatform;
import com.lanrato.riversdk.core.ad.EventTrackListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class AdjustPlatform implements AdPlatform {

    public static final String TAG = "AdjustPlatform";

    //common - 所有的归因返回和事件返回都用到
    public static final String ADID = "adid";
    //ad事件返回数据
    public static final String MSG = "msg";
    public static final String CALLBACK_ID = "callbackId";
    public static final String JSON_RESPONSE = "jsonResponse";
    /**
     * Holds "1" when Adjust will retry the failed event and "0" otherwise; only failure maps carry
     * this key.
     */
    public static final String WILL_RETRY = "willRetry";
    //归因返回数据
    public static final String TRACKER_TOKEN = "trackerToken";
    public static final String TRACKER_NAME = "trackerName";
    public static final String NETWORK = "network";
    public static final String CAMPAIGN = "campaign";
    public static final String ADGROUP = "adGroup";
    public static final String CREATIVE = "creative";
    public static final String CLICK_LABEL = "clickLabel";

    //环境
    public static final String SANDBOX = "sandbox";
    public static final String PRODUCTION = "production";
    /**
     * Key under which init looks up the environment in AdInitData's extra params; SANDBOX and
     * PRODUCTION above are the two values defined for it in this class.
     */
    public static final String ENVIRONMENT = "environment";
    /**
     * Source of callback ids. It starts at 100 and is bumped once per trackEvent call, whether or
     * not a listener is given, so the first three events get "100", "101" and "102".
     * getAndIncrement keeps ids unique when events are tracked from several threads.
     */
    private final AtomicLong nextCallbackId = new AtomicLong(100L);
    /**
     * This map is keyed by the decimal id string. Adjust's success and failure callbacks look the
     * listener up with the callbackId they return, and drop it once the event's result is final.
     */
    private Map<String, EventTrackListener> callbackMap = new HashMap<>();
    private Context mContext;

    /**
     * 获取对应adjust的日志级别
     *
     * @param level
     * @return
     */
    private com.adjust.sdk.LogLevel getRealLogLevel(LogLevel level) {
        // Maps the LogLevel held by AdInitData one to one onto Adjust's LogLevel; any value not
        // matched by a case falls back to VERBOSE.
        switch (level) {
            case VERBOSE:
                return com.adjust.sdk.LogLevel.VERBOSE;
            case DEBUG:
                return com.adjust.sdk.LogLevel.DEBUG;
            case INFO:
                return com.adjust.sdk.LogLevel.INFO;
            case WARN:
                return com.adjust.sdk.LogLevel.WARN;
            case ERROR:
                return com.adjust.sdk.LogLevel.ERROR;
            case ASSERT:
                return com.adjust.sdk.LogLevel.ASSERT;
            case SUPRESS:
                return com.adjust.sdk.LogLevel.SUPRESS;
            default:
                return com.adjust.sdk.LogLevel.VERBOSE;
        }
    }

    @Override
    public void addPublicData(String key, String value) {
        // Adjust attaches session callback parameters to each later session and event package, so
        // this key/value is shared by all tracking calls rather than one event.
        Adjust.addSessionCallbackParameter(key, value);
    }

    /***
     * 生命周期
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        // Adjust relies on onPause/onResume to measure sessions; these are the only two lifecycle
        // hooks here that forward anything, and the other four are empty.
        Adjust.onPause();
    }

    @Override
    public void onResume(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public String getUniqueId(Context context) {
        // Returns Adjust's own device id, which can be null until Adjust has obtained it; the
        // context argument is not read.
        return Adjust.getAdid();
    }

    /**
     * 获取广告平台名称
     *
     * @return 广告平台名称-Adjust
     */
    @Override
    public String getName() {
        return "Adjust";
    }

    /**
     * 广告平台的SDK版本
     *
     * @return adjust版本
     */
    @Override
    public String getSDKVersion() {
        return Adjust.getSdkVersion();
    }

    /**
     * 初始化广告平台
     *
     * @param context  上下文
     * @param initData 初始化参数
     */
    @Override
    public void init(Context context, final AdInitData initData) {
        LogHelper.d(TAG, "AdjustPlatform init");
        mContext = context;
        //get environment
        String appToken = initData.getAppToken();
        // The cast requires the ENVIRONMENT entry to be a String; any other type throws
        // ClassCastException before Adjust is configured.
        String environment = (String) initData.getExtraParams().get(ENVIRONMENT);
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        // The attribution callback is installed only when a listener is supplied. It copies each
        // AdjustAttribution field into a map under this class's keys, keeps null fields as null
        // values, and hands the map to onAppOpenAttribution.
        if (initData.getAttributionListener() != null) {
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attributionData) {
                    Map<String, String> attributionMap = new HashMap<String, String>();
                    attributionMap.put(TRACKER_TOKEN, attributionData.trackerToken);
                    attributionMap.put(TRACKER_NAME, attributionData.trackerName);
                    attributionMap.put(NETWORK, attributionData.network);
                    attributionMap.put(CAMPAIGN, attributionData.campaign);
                    attributionMap.put(ADGROUP, attributionData.adgroup);
                    attributionMap.put(CREATIVE, attributionData.creative);
                    attributionMap.put(CLICK_LABEL, attributionData.clickLabel);
                    attributionMap.put(ADID, attributionData.adid);
                    initData.getAttributionListener().onAppOpenAttribution(attributionMap);
                }
            });
        }
        config.setLogLevel(getRealLogLevel(initData.getLogLevel()));
        //它只会在 Adjust SDK 首次启动并安装至应用之后起作用
        config.setDelayStart(initData.getDelayStart());
        Adjust.onCreate(config);
        // 添加事件跟踪成功和失败从广告获得回调活动
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {

            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                // A callbackId with no parked listener, for example one from the listener-less
                // trackEvent overload, makes remove return null and nothing is reported.
                if (eventSuccessResponseData != null) {
                    String callbackId = eventSuccessResponseData.callbackId;
                    EventTrackListener listener = callbackMap.remove(callbackId);
                    if (listener != null) {
                        Map<String, String> message = new HashMap<String, String>();
                        message.put(ADID, eventSuccessResponseData.adid);
                        message.put(MSG, eventSuccessResponseData.message);
                        message.put(CALLBACK_ID, eventSuccessResponseData.callbackId);
                        message.put(JSON_RESPONSE, eventSuccessResponseData.jsonResponse.toString());
                        listener.onEventTrackSuccess(message);
                    }
                }
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {

            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                if (eventFailureResponseData != null) {
                    String callbackId = eventFailureResponseData.callbackId;
                    // A failure that Adjust retries keeps its listener for the later result.
                    EventTrackListener listener = eventFailureResponseData.willRetry
                            ? callbackMap.get(callbackId) : callbackMap.remove(callbackId);
                    if (listener != null) {
                        Map<String, String> message = new HashMap<String, String>();
                        message.put(ADID, eventFailureResponseData.adid);
                        message.put(MSG, eventFailureResponseData.message);
                        message.put(CALLBACK_ID, eventFailureResponseData.callbackId);
                        message.put(JSON_RESPONSE, eventFailureResponseData.jsonResponse.toString());
                        // Lets the listener tell a final failure ("0", entry already removed) from
                        // one Adjust will resend ("1", entry kept so a later result still finds
                        // it).
                        message.put(WILL_RETRY, eventFailureResponseData.willRetry ? "1" : "0");
                        listener.onEventTrackFailure(message);
                    }
                }
            }
        });
    }


    /**
     * 数据上报
     *
     * @param eventName
     * @param args
     */
    @Override
    public void trackEvent(String eventName, Map<String, Object> args) {
        // Still uses up an id and tags the event with it, but parks no listener, so the result
        // handlers find nothing to call for this event.
        trackEvent(String.valueOf(nextCallbackId.getAndIncrement()), eventName, args);
    }

    @Override
    public void updateServerUninstallToken(Context context, String deviceToken) {
        Adjust.setPushToken(deviceToken, context);
    }

    /**
     * 数据上报 带监听器
     *
     * @param eventName
     * @param args
     */
    @Override
    public void trackEvent(String eventName, Map<String, Object> args, EventTrackListener listener) {
        // The id is taken and the listener stored before the event is sent, so the map entry
        // already exists when a result for that id comes back.
        String callbackId = String.valueOf(nextCallbackId.getAndIncrement());
        // A null listener still gets an id but no map entry, which makes this behave like the
        // two-argument overload.
        if (listener != null) {
            callbackMap.put(callbackId, listener);
        }
        trackEvent(callbackId, eventName, args);
    }

    /**
     * Shared by both public overloads; args must be non-null. Null values are skipped and the rest
     * are stringified, so {level=5, nick=null} adds only level="5" as a callback parameter.
     */
    private void trackEvent(String callbackId, String eventName, Map<String, Object> args) {
        // build event instance
        AdjustEvent event = new AdjustEvent(eventName);
        for (String key : args.keySet()) {
            Object val = args.get(key);
            if (val != null) {
                event.addCallbackParameter(key, val.toString());
            }
        }
        event.setCallbackId(callbackId);
        Adjust.trackEvent(event);
    }

}
