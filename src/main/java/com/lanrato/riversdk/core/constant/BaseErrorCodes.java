package com.lanrato.riversdk.core.constant;

/**
 * Base of the SDK's error code constants.
 */
public interface BaseErrorCodes {
}
