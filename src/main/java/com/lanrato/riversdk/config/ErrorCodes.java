/*
 * Adds three global error codes to those inherited from BaseErrorCodes; each value is the negative
 * of the number in its name, for example ERROR_900200 is -900200.
 */
package com.lanrato.riversdk.config;

import com.lanrato.riversdk.core.constant.BaseErrorCodes;

public interface ErrorCodes extends BaseErrorCodes {
    // ---------------------RiverSDK中的全局消息码-----------------------//
    public static final int ERROR_900101 = -900101;
    public static final int ERROR_900111 = -900111;
    public static final int ERROR_900200 = -900200;
}
