package com.lanrato.riversdk.core.constant;

/**
 * Base of the SDK's global constants.
 */
public class BaseConstants {
}
