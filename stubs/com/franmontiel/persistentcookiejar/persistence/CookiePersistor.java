/*
 * Stand-in for the PersistentCookieJar library, which no registry here serves: written for this
 * SDK from what PersistentCookieStore calls. Stores cookies that outlive the process.
 */
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
