/*
 * Mutable set of HTTP client options: three timeouts in seconds, an optional DNS resolver and
 * event-listener factory, two interceptor lists, and switches for cookies and debug output. The
 * interceptor lists start empty and are returned live. The add methods append to the list in call
 * order, and the set methods replace the list object outright. Nothing is validated on the way in.
 */
package com.lanrato.riversdk.params;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

/**
 * HttpClient的配置参数，超时单位为秒
 */
public class HttpParams {
    /**
     * Each timeout defaults to 10 seconds; zero or negative values are stored as given.
     */
    private int connectTimeout = 10;
    private int readTimeout = 10;
    private int writeTimeout = 10;
    private Dns dns;
    private EventListener.Factory eventListenerFactory;
    /**
     * Created eagerly so addInterceptor works at once; after setInterceptors(null), later add
     * calls would throw.
     */
    private List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Network-level interceptors, kept apart from the application list above and following the
     * same live-list rules.
     */
    private List<Interceptor> networkInterceptors = new ArrayList<>();
    /**
     * Both switches default to false.
     */
    private boolean cookie;
    private boolean debug;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public Dns getDns() {
        return dns;
    }

    public void setDns(Dns dns) {
        this.dns = dns;
    }

    public EventListener.Factory getEventListenerFactory() {
        return eventListenerFactory;
    }

    public void setEventListenerFactory(EventListener.Factory eventListenerFactory) {
        this.eventListenerFactory = eventListenerFactory;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * Stores the caller's list itself, so later addInterceptor calls change that list, and an
     * unmodifiable or fixed-size list makes them throw.
     */
    public void setInterceptors(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Appends all given interceptors after the existing ones, keeping their order; a null argument
     * throws.
     */
    public void addInterceptors(List<Interceptor> interceptors) {
        this.interceptors.addAll(interceptors);
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public void setNetworkInterceptors(List<Interceptor> networkInterceptors) {
        this.networkInterceptors = networkInterceptors;
    }

    public void addNetworkInterceptor(Interceptor interceptor) {
        networkInterceptors.add(interceptor);
    }

    public void addNetworkInterceptors(List<Interceptor> interceptors) {
        networkInterceptors.addAll(interceptors);
    }

    public boolean isCookie() {
        return cookie;
    }

    public void setCookie(boolean cookie) {
        this.cookie = cookie;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
