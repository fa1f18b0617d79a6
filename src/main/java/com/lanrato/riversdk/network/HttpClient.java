/*
 * Wraps a single OkHttpClient configured from HttpParams. The nested Builder only records settings
 * into an HttpParams; build() passes them to the private constructor, which calls buildClient once
 * to create the client. The helper factories, the download method and cancelByTag all work on that
 * same client, so they share its connection pool, dispatcher, interceptors and cookie jar.
 * Changing params after construction does not change the client, because it is never rebuilt.
 */
package com.lanrato.riversdk.network;

import com.lanrato.riversdk.download.DownloadListener;
import com.lanrato.riversdk.helper.CallHelper;
import com.lanrato.riversdk.helper.EventHelper;
import com.lanrato.riversdk.helper.ListHelper;
import com.lanrato.riversdk.params.HttpParams;
import com.lanrato.riversdk.progress.ProgressClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 发送Http请求的HttpClient，内整合了okhttp进行具体网络请求。内核的实现
 */
public class HttpClient {
    //okhttp
    private OkHttpClient okHttpClient;
    private HttpParams params;

    /**
     * Idle connections are kept this many seconds in the pool built below, which holds at most
     * five idle connections.
     */
    private static final long KEEP_ALIVE_SECONDS = 60L;

    /**
     * Reads every setting from params, so params must be assigned before it runs; it both stores
     * the client in okHttpClient and returns it.
     */
    private OkHttpClient buildClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //链接池
        builder.connectionPool(new ConnectionPool(5, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS));
        //超时
        builder.connectTimeout(params.getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(params.getReadTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout(params.getWriteTimeout(), TimeUnit.SECONDS);
        // A null Dns or event listener factory leaves OkHttp's defaults in place.
        if (params.getDns() != null) {
            builder.dns(params.getDns());
        }
        if (params.getEventListenerFactory() != null) {
            builder.eventListenerFactory(params.getEventListenerFactory());
        }
        //okhttp拦截器
        List<Interceptor> interceptorList = params.getInterceptors();
        if (interceptorList != null && !interceptorList.isEmpty()) {
            builder.interceptors().addAll(interceptorList);
        }
        //网络拦截器
        List<Interceptor> networkInterceptorList = params.getNetworkInterceptors();
        if (networkInterceptorList != null && !networkInterceptorList.isEmpty()) {
            builder.networkInterceptors().addAll(networkInterceptorList);
        }

        // Cookies go to the process-wide PersistentCookieStore singleton, so every client built
        // with cookies enabled shares one jar.
        if (params.isCookie()) {
            builder.cookieJar(PersistentCookieStore.get());
        }

        /** 打印通信日志*/
        if (params.isDebug()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Appended after the caller's network interceptors, so it runs last among them and
            // logs requests as those interceptors left them.
            builder.addNetworkInterceptor(loggingInterceptor);
        }
        return okHttpClient = builder.build();
    }

    /**
     * 获取call helper
     * @return
     */
    public CallHelper createCallHelper() {
        // Each helper receives the shared client rather than a new one, so its calls go through
        // the same dispatcher that cancelByTag scans.
        return new CallHelper(okHttpClient);
    }

    /**
     * 获取ListHelper
     * @return
     */
    public ListHelper createListHelper() {
        return new ListHelper(okHttpClient);
    }

    /**
     * 获取EventHelper
     * @return
     */
    public EventHelper createEventHelper() {
        return new EventHelper(okHttpClient);
    }

    /**
     * 获取内部的okhttp
     * @return
     */
    public OkHttpClient getClient() {
        return okHttpClient;
    }

    /**
     * 下载
     * @param url
     * @param listener
     * @return
     */
    public Call enqueueDownload(String url, DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // ProgressClient wraps the shared client for this download only; the listener serves as
        // both progress target and OkHttp callback, and the returned Call lets the caller cancel
        // the download.
        Call call = ProgressClient.create(okHttpClient, listener).newCall(request);
        call.enqueue(listener);
        return call;
    }

    public static final class Builder {
        private final HttpParams params;

        public Builder() {
            params = new HttpParams();
        }

        public Builder addOkHttpInterceptor(Interceptor interceptor) {
            params.addInterceptor(interceptor);
            return this;
        }

        public Builder addOkHttpInterceptors(Interceptor... interceptors) {
            // The varargs array is copied into a new ArrayList before it is handed to params.
            params.addInterceptors(new ArrayList<>(Arrays.asList(interceptors)));
            return this;
        }

        public Builder addOkHttpNetInterceptor(Interceptor interceptor) {
            params.addNetworkInterceptor(interceptor);
            return this;
        }

        public Builder addOkHttpNetInterceptors(Interceptor... interceptors) {
            params.addNetworkInterceptors(new ArrayList<>(Arrays.asList(interceptors)));
            return this;
        }

        public HttpClient build() {
            // Each build creates a new HttpClient around this Builder's params object.
            return new HttpClient(params);
        }

        public Builder eventListenerFactory(EventListener.Factory eventListenerFactory) {
            params.setEventListenerFactory(eventListenerFactory);
            return this;
        }


        public Builder setConnectTimeout(int timeout) {
            params.setConnectTimeout(timeout);
            return this;
        }

        public Builder setCookie(boolean cookie) {
            params.setCookie(cookie);
            return this;
        }

        public Builder setDebug(boolean debug) {
            params.setDebug(debug);
            return this;
        }

        public Builder setDns(Dns dns) {
            params.setDns(dns);
            return this;
        }

        public Builder setOkHttpInterceptor(Interceptor... interceptors) {
            params.setInterceptors(new ArrayList<>(Arrays.asList(interceptors)));
            return this;
        }

        public Builder setOkHttpNetInterceptor(Interceptor... interceptors) {
            params.setNetworkInterceptors(new ArrayList<>(Arrays.asList(interceptors)));
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            params.setReadTimeout(timeout);
            return this;
        }

        public Builder setWriteTimeout(int timeout) {
            params.setWriteTimeout(timeout);
            return this;
        }
    }

    private HttpClient(HttpParams params) {
        this.params = params;
        // The value returned by buildClient is not used here; the field assignment inside it sets
        // up the client.
        buildClient();
    }

    /**
     * 根据tag取消请求的任务
     * @param tag
     */
    public void cancelByTag(final Object tag) {
        // tag must be non-null because equals is called on it. Queued calls are scanned before
        // running ones, and every call whose request tag equals it is cancelled.
        final Dispatcher dispatcher = okHttpClient.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
