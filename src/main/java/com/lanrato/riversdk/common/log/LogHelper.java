/*
 * Forwards a debug message under the caller's tag straight to Android's Log.d.
 */
package com.lanrato.riversdk.common.log;

import android.util.Log;

/**
 * 日志输出，写入Android的日志
 */
public class LogHelper {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
