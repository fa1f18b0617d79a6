package com.lanrato.riversdk.net.okhttp.plus.logging;

import com.lanrato.riversdk.common.log.LogHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 通信日志，交给okhttp的logging-interceptor记录，写入Android的日志
 */
public class HttpLoggingInterceptor implements Interceptor {
    public static final String TAG = "OkHttp";

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate =
            new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogHelper.d(TAG, message);
                }
            });

    public void setLevel(Level level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
