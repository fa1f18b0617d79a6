package com.lanrato.riversdk.helper;

import okhttp3.OkHttpClient;

/**
 * Built by HttpClient over its one shared OkHttpClient.
 */
public class EventHelper {
    final OkHttpClient client;

    public EventHelper(OkHttpClient client) {
        this.client = client;
    }
}
