/*
 * Keeps one process-wide cookie jar for OkHttp. Cookies live in an in-memory SetCookieCache
 * because the persistor loads nothing and ignores saves, so they are gone when the process ends.
 * Each cookie saved from a response is also written into the WebView CookieManager under that
 * response's URL, so WebView pages get the cookies the API received. Both jar methods are
 * synchronized on the singleton.
 */
package com.lanrato.riversdk.network;

import android.webkit.CookieManager;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 使用库Persistent进行cookies的存储
 * persistent
 */
public class PersistentCookieStore implements CookieJar {
    private static final PersistentCookieStore INSTANCE = new PersistentCookieStore();
    private PersistentCookieJar cookieJar;

    private PersistentCookieStore() {
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new EmptyCookiePersistor());
    }

    public static PersistentCookieStore get() {
        return INSTANCE;
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl){
        return cookieJar.loadForRequest(httpUrl);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list){
        cookieJar.saveFromResponse(httpUrl,list);
        //将cookie同步到WebView
        for (Cookie cookie:list){
            //保存cookie
            CookieManager.getInstance().setCookie(httpUrl.toString(), cookie.toString());
        }
    }

    /**
     * Every method does nothing and loadAll returns an empty list, so PersistentCookieJar always
     * starts with no cookies.
     */
    private static class EmptyCookiePersistor implements CookiePersistor {

        @Override
        public List<Cookie> loadAll() {
            return Collections.emptyList();
        }

        @Override
        public void saveAll(Collection<Cookie> cookies) {

        }

        @Override
        public void removeAll(Collection<Cookie> cookies) {

        }

        @Override
        public void clear() {

        }
    }
}
