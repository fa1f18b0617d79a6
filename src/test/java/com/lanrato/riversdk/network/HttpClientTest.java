/*
 * Robolectric tests for HttpClient against a MockWebServer. They cover builder options reaching
 * the OkHttpClient, cookie reuse and its hand-off to WebView's CookieManager, and body logging in
 * debug mode. They also cover download progress through enqueueDownload and cancelling calls by
 * tag. The get helper runs a synchronous call on the built client and returns the body text, and
 * each test queues server responses in the order its requests are made.
 */
package com.lanrato.riversdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.lanrato.riversdk.download.DownloadListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * try-with-resources closes the response, so its connection is released even if reading the
     * body throws.
     */
    private static String get(HttpClient client, String url) throws IOException {
        try (Response response = client.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void builderOptionsReachTheClient() throws Exception {
        final List<String> seen = new ArrayList<>();
        server.enqueue(new MockResponse().setBody("ok"));
        // Timeouts are given in seconds and checked below in milliseconds: 3 becomes 3000.
        HttpClient client = new HttpClient.Builder()
                .setConnectTimeout(3).setReadTimeout(4).setWriteTimeout(5)
                .addOkHttpInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        seen.add("interceptor");
                        // Adds X-App before the network layer, so the network interceptor reads it
                        // as "1".
                        return chain.proceed(chain.request().newBuilder().header("X-App", "1").build());
                    }
                })
                .addOkHttpNetInterceptors(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        seen.add("network " + chain.request().header("X-App"));
                        return chain.proceed(chain.request());
                    }
                })
                .setDns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws java.net.UnknownHostException {
                        // Every host name resolves to localhost, so the made-up game.test host
                        // reaches the server; the name asked for is recorded.
                        seen.add("dns " + hostname);
                        return Dns.SYSTEM.lookup("localhost");
                    }
                })
                .eventListenerFactory(new EventListener.Factory() {
                    @Override
                    public EventListener create(Call call) {
                        seen.add("listener");
                        return EventListener.NONE;
                    }
                })
                .build();
        OkHttpClient okHttpClient = client.getClient();
        assertEquals(3000, okHttpClient.connectTimeoutMillis());
        assertEquals(4000, okHttpClient.readTimeoutMillis());
        assertEquals(5000, okHttpClient.writeTimeoutMillis());

        assertEquals("ok", get(client, "http://game.test:" + server.getPort() + "/"));
        assertEquals("1", server.takeRequest().getHeader("X-App"));
        // The order follows OkHttp's pipeline: the event listener is made when the call is
        // created, application interceptors run before DNS lookup, and network interceptors run
        // after connecting.
        assertEquals("[listener, interceptor, dns game.test, network 1]", seen.toString());
    }

    @Test
    public void cookiesGoBackAndReachWebViewOnlyWhenOn() throws Exception {
        // Three responses for three requests: the first sets a cookie, the other two are empty.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "session=abc; Path=/"));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        String url = server.url("/").toString();
        // The first two requests share this cookie-enabled client; the third uses a default
        // client.
        HttpClient withCookies = new HttpClient.Builder().setCookie(true).build();
        get(withCookies, url);
        get(withCookies, url);
        get(new HttpClient.Builder().build(), url);

        // No cookie before one was set, the saved one on the second request, and none from the
        // default client.
        assertNull(server.takeRequest().getHeader("Cookie"));
        assertEquals("session=abc", server.takeRequest().getHeader("Cookie"));
        assertNull(server.takeRequest().getHeader("Cookie"));
        // The cookie is also expected in WebView's CookieManager for the same URL.
        assertEquals("session=abc", CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void debugLogsBodiesOnlyWhenOn() throws Exception {
        // Off Android, OkHttp's logging interceptor writes to java.util.logging under the client's class name.
        final StringBuilder logged = new StringBuilder();
        // Collects each log message as its own line so the assertions can search the text.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger(OkHttpClient.class.getName());
        logger.addHandler(handler);
        // finally removes the handler so it does not keep collecting logs in later tests.
        try {
            server.enqueue(new MockResponse().setBody("response-body"));
            server.enqueue(new MockResponse().setBody("quiet-body"));
            // The debug client posts a body, then a default client makes a GET; only the debug
            // traffic may appear in the log.
            HttpClient debug = new HttpClient.Builder().setDebug(true).build();
            debug.getClient().newCall(new Request.Builder().url(server.url("/"))
                    .post(RequestBody.create(null, "request-body")).build()).execute().close();
            get(new HttpClient.Builder().build(), server.url("/").toString());
        } finally {
            logger.removeHandler(handler);
        }

        assertTrue(logged.toString(), logged.toString().contains("request-body"));
        assertTrue(logged.toString(), logged.toString().contains("response-body"));
        // quiet-body came from the default client, so it must be absent.
        assertTrue(logged.toString(), !logged.toString().contains("quiet-body"));
    }

    @Test
    public void downloadReportsProgressAndResponse() throws Exception {
        // 20 000 'x' characters, more than one 8 KiB Okio segment, so the body is read in several
        // steps.
        final String body = new String(new char[20000]).replace('\0', 'x');
        server.enqueue(new MockResponse().setBody(body));
        final AtomicLong progress = new AtomicLong();
        final AtomicReference<String> received = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        new HttpClient.Builder().build().enqueueDownload(server.url("/file").toString(), new DownloadListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean finished) {
                // MockWebServer sends a Content-Length for a set body, so every callback should
                // see 20 000, never -1.
                assertEquals(body.length(), contentLength);
                // Only the final callback, with done true, stores the total.
                if (finished) {
                    progress.set(bytesRead);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body here is what drives onProgress; done is only reported once the
                // whole body has been read.
                received.set(response.body().string());
                done.countDown();
            }
        });
        // Both callbacks count down, so a failure also ends the wait but then fails the body
        // check.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(body, received.get());
        assertEquals(body.length(), progress.get());
    }

    @Test
    public void cancelByTagCancelsOnlyThatTag() throws Exception {
        // Headers are delayed 5 s so this call is still in flight when it is cancelled.
        server.enqueue(new MockResponse().setBody("slow").setHeadersDelay(5, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody("fast"));
        HttpClient client = new HttpClient.Builder().build();
        final AtomicInteger failures = new AtomicInteger();
        final AtomicReference<String> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(2);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failures.incrementAndGet();
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                result.set(response.body().string());
                done.countDown();
            }
        };
        client.getClient().newCall(new Request.Builder().url(server.url("/")).tag("cancel").build()).enqueue(callback);
        // Waits until the slow request reaches the server, so the cancel hits a running call.
        server.takeRequest();
        client.getClient().newCall(new Request.Builder().url(server.url("/")).tag("keep").build()).enqueue(callback);
        // Only the call tagged "cancel" should fail; the "keep" call gets the fast response.
        client.cancelByTag("cancel");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // One failure plus the fast body show that the call with the other tag was left alone.
        assertEquals(1, failures.get());
        assertEquals("fast", result.get());
    }
}
