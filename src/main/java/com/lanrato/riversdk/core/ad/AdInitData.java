/*
 * Holds the settings an AdPlatform's init receives: an app token, a map of extra keyed options, an
 * attribution callback, a log level and a start delay. Only extraParams has a default, an empty
 * HashMap. Callers can therefore put entries through the getter, which returns the live map. Every
 * other field stays null or zero until set.
 */
package com.lanrato.riversdk.core.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台初始化参数
 */
public class AdInitData {
    private String appToken;
    private Map<String, Object> extraParams = new HashMap<>();
    private AttributionListener attributionListener;
    private AdPlatform.LogLevel logLevel;
    private double delayStart;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public AttributionListener getAttributionListener() {
        return attributionListener;
    }

    public void setAttributionListener(AttributionListener attributionListener) {
        this.attributionListener = attributionListener;
    }

    public AdPlatform.LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(AdPlatform.LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public double getDelayStart() {
        return delayStart;
    }

    public void setDelayStart(double delayStart) {
        this.delayStart = delayStart;
    }
}
