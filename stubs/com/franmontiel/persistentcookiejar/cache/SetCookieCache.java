/*
 * Stand-in for the PersistentCookieJar library, which no registry here serves: written for this
 * SDK from what PersistentCookieStore calls. An in-memory cookie cache in which a newer cookie
 * replaces one with the same name, domain and path.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {
    private final Map<List<String>, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(Arrays.asList(cookie.name(), cookie.domain(), cookie.path()), cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
