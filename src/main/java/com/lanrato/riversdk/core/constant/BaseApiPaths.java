package com.lanrato.riversdk.core.constant;

/**
 * Base of the SDK's api path constants.
 */
public interface BaseApiPaths {
}
