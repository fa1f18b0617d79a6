package com.lanrato.riversdk.helper;

import okhttp3.OkHttpClient;

/**
 * Built by HttpClient over its one shared OkHttpClient.
 */
public class CallHelper {
    final OkHttpClient client;

    public CallHelper(OkHttpClient client) {
        this.client = client;
    }
}
