/*
 * Single callback through which a platform hands over attribution results as string pairs.
 */
package com.lanrato.riversdk.core.ad;

import java.util.Map;

/**
 * 归因数据回调
 */
public interface AttributionListener {

    void onAppOpenAttribution(Map<String, String> attribution);
}
