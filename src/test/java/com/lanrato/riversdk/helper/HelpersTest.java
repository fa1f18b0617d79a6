/*
 * Plain JUnit check that each helper HttpClient creates holds the very same OkHttpClient instance
 * that getClient returns, compared by identity, not by equality.
 */
package com.lanrato.riversdk.helper;

import static org.junit.Assert.assertSame;

import com.lanrato.riversdk.network.HttpClient;

import org.junit.Test;

public class HelpersTest {

    @Test
    public void helpersShareTheOneClient() {
        HttpClient client = new HttpClient.Builder().build();
        assertSame(client.getClient(), client.createCallHelper().client);
        assertSame(client.getClient(), client.createListHelper().client);
        assertSame(client.getClient(), client.createEventHelper().client);
    }
}
