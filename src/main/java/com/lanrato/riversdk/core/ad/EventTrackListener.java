/*
 * Two callbacks report whether one tracked event succeeded or failed, each with string details.
 */
package com.lanrato.riversdk.core.ad;

import java.util.Map;

/**
 * 事件上报结果回调
 */
public interface EventTrackListener {

    void onEventTrackSuccess(Map<String, String> message);

    void onEventTrackFailure(Map<String, String> message);
}
