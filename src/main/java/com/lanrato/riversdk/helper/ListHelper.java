package com.lanrato.riversdk.helper;

import okhttp3.OkHttpClient;

/**
 * Built by HttpClient over its one shared OkHttpClient.
 */
public class ListHelper {
    final OkHttpClient client;

    public ListHelper(OkHttpClient client) {
        this.client = client;
    }
}
