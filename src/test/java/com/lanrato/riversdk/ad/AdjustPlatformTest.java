/*
 * Robolectric tests that drive AdjustPlatform through the real Adjust SDK against a MockWebServer
 * over TLS, checking what reaches the listeners and the wire. setUp issues a localhost certificate
 * and serves HTTPS with it. It then points Adjust's test base URL at the server and makes Adjust's
 * HttpsURLConnections trust that certificate; tearDown resets Adjust and stops the server. The
 * dispatcher answers every path with an adid built from the sent app_token, adds an Organic
 * attribution for /attribution, and returns eventStatus for /event. Most tests call start, which
 * inits, resumes and waits for /session, then use take and await to poll with a ten-second limit.
 */
package com.lanrato.riversdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustTestOptions;
import com.adjust.sdk.network.UtilNetworking;
import com.lanrato.riversdk.core.ad.AdInitData;
import com.lanrato.riversdk.core.ad.AdPlatform;
import com.lanrato.riversdk.core.ad.AttributionListener;
import com.lanrato.riversdk.core.ad.EventTrackListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Runs the real Adjust SDK against a local HTTPS stand-in for Adjust's servers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustPlatformTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final AdjustPlatform platform = new AdjustPlatform();
    /**
     * Status the dispatcher returns for /event; volatile because the server's thread reads it
     * while the test thread sets it before start.
     */
    private volatile int eventStatus = 200;

    @Before
    public void setUp() throws Exception {
        // The certificate names only localhost, so the base URL below must use that host name or
        // the TLS host check fails.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        // The false argument turns off proxy tunnelling, so clients connect to the server
        // directly.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build()
                .sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);

        AdjustTestOptions options = new AdjustTestOptions();
        options.context = app;
        options.teardown = true;
        options.baseUrl = "https://localhost:" + server.getPort();
        options.tryInstallReferrer = false;
        options.noBackoffWait = true;
        Adjust.setTestOptions(options);
        final HandshakeCertificates trusted = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        final UtilNetworking.IConnectionOptions defaults = UtilNetworking.createDefaultConnectionOptions();
        // Keeps Adjust's default connection settings, then swaps in a socket factory that trusts
        // the test certificate; without it the self-issued certificate would fail the handshake.
        AdjustFactory.setConnectionOptions(new UtilNetworking.IConnectionOptions() {
            @Override
            public void applyConnectionOptions(HttpsURLConnection connection, String clientSdk) {
                defaults.applyConnectionOptions(connection, clientSdk);
                connection.setSSLSocketFactory(trusted.sslSocketFactory());
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Resets the Adjust SDK's global state so the next test starts a fresh instance.
        AdjustFactory.teardown(app);
        server.shutdown();
    }

    /** Adjust's stand-in: answers from what it was sent. */
    private MockResponse answer(RecordedRequest request) {
        try {
            // Drops the query so paths compare exactly, e.g. /event?x=1 becomes /event.
            String path = request.getPath().replaceAll("\\?.*", "");
            Map<String, String> params = params(request);
            JSONObject body = new JSONObject()
                    .put("adid", "adid-" + params.get("app_token"))
                    .put("message", path + " tracked");
            if (path.equals("/attribution")) {
                body.put("attribution", new JSONObject()
                        .put("tracker_token", "tt1").put("tracker_name", "Organic")
                        .put("network", "Organic"));
            }
            // Only /event honours eventStatus; /session and /attribution always get 200 so start()
            // can finish.
            int status = path.equals("/event") ? eventStatus : 200;
            return new MockResponse().setResponseCode(status).setBody(body.toString());
        } catch (Exception e) {
            // Any parsing or JSON error turns into a 500 answer instead of escaping from the
            // dispatcher.
            return new MockResponse().setResponseCode(500);
        }
    }

    /**
     * Merges the query string and the form body into one map. A later duplicate key overwrites an
     * earlier one, and a pair without '=' is dropped.
     */
    private static Map<String, String> params(RecordedRequest request) throws Exception {
        String query = request.getRequestUrl().query();
        // clone() reads a copy, so the recorded body stays readable when params is called again on
        // the same request.
        String form = (query != null ? query : "") + "&" + request.getBody().clone().readUtf8();
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            // A limit of 2 keeps any further '=' inside the value, e.g. a=b=c gives key a and
            // value b=c.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return params;
    }

    /**
     * Polls in 100 ms steps for up to 10 s and returns the first request whose path starts with
     * path. Requests to other paths are taken and thrown away, so a later take cannot see them.
     */
    private RecordedRequest take(String path) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * Repeats until value returns non-null or 10 s pass, sleeping 20 ms between tries.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Runs tasks queued on the main looper before each check, since Robolectric only runs
            // them when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A null environment leaves ENVIRONMENT out of extraParams, which the missing-environment test
     * relies on.
     */
    private AdInitData initData(String environment) {
        AdInitData data = new AdInitData();
        data.setAppToken("abcdefghijkl");
        data.setLogLevel(AdPlatform.LogLevel.VERBOSE);
        if (environment != null) {
            data.getExtraParams().put(AdjustPlatform.ENVIRONMENT, environment);
        }
        return data;
    }

    /**
     * Keeps the last success or failure message; AtomicReference makes a write from the callback
     * thread visible to await.
     */
    private static class Result implements EventTrackListener {
        final AtomicReference<Map<String, String>> success = new AtomicReference<>();
        final AtomicReference<Map<String, String>> failure = new AtomicReference<>();

        @Override
        public void onEventTrackSuccess(Map<String, String> message) {
            success.set(message);
        }

        @Override
        public void onEventTrackFailure(Map<String, String> message) {
            failure.set(message);
        }
    }

    /**
     * Waiting for /session makes sure the SDK is running before a test acts; onResume gets a null
     * activity here.
     */
    private void start(AdInitData data) throws Exception {
        platform.init(app, data);
        platform.onResume(null);
        take("/session");
    }

    @Test
    public void tracksEventsWithCallbackIdsAndParameters() throws Exception {
        start(initData(AdjustPlatform.SANDBOX));
        // Added after start, yet expected inside this event's callback_params.
        platform.addPublicData("server", "s1");
        Map<String, Object> args = new LinkedHashMap<>();
        args.put("level", 5);
        // The null value is expected to be left out of callback_params, and the integer 5 to
        // arrive as the string "5".
        args.put("none", null);
        final Result first = new Result();
        platform.trackEvent("abc123", args, first);
        Map<String, String> success = await(first.success::get);
        // Callback ids start at 100 for the first tracked event.
        assertEquals("100", success.get(AdjustPlatform.CALLBACK_ID));
        assertEquals("/event tracked", success.get(AdjustPlatform.MSG));
        assertEquals("adid-abcdefghijkl", success.get(AdjustPlatform.ADID));

        JSONObject callbackParams = new JSONObject(params(take("/event")).get("callback_params"));
        assertEquals("5", callbackParams.get("level"));
        assertFalse(callbackParams.has("none"));
        assertEquals("s1", callbackParams.get("server"));

        // This event has no listener but still takes id 101, so the next tracked event gets 102.
        platform.trackEvent("abc123", new HashMap<String, Object>());
        final Result third = new Result();
        platform.trackEvent("abc123", new HashMap<String, Object>(), third);
        assertEquals("102", await(third.success::get).get(AdjustPlatform.CALLBACK_ID));
    }

    @Test
    public void failedEventReachesListenerWithoutRetry() throws Exception {
        // Set before start, so the server answers the first /event with 400.
        eventStatus = 400;
        start(initData(AdjustPlatform.PRODUCTION));
        final Result result = new Result();
        platform.trackEvent("abc123", new HashMap<String, Object>(), result);
        Map<String, String> failure = await(result.failure::get);
        assertEquals("100", failure.get(AdjustPlatform.CALLBACK_ID));
        // WILL_RETRY is "0": a 400 answer is not retried, and no success callback follows it.
        assertEquals("0", failure.get(AdjustPlatform.WILL_RETRY));
        assertNull(result.success.get());
    }

    @Test
    public void attributionReachesListenerAndGivesUniqueId() throws Exception {
        final AtomicReference<Map<String, String>> attribution = new AtomicReference<>();
        AdInitData data = initData(AdjustPlatform.SANDBOX);
        data.setAttributionListener(new AttributionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                attribution.set(map);
            }
        });
        start(data);
        Map<String, String> map = await(attribution::get);
        assertEquals("Organic", map.get(AdjustPlatform.TRACKER_NAME));
        assertEquals("Organic", map.get(AdjustPlatform.NETWORK));
        // The adid comes from the server's answer, so both the attribution map and getUniqueId
        // carry the token-derived value built in answer().
        assertEquals("adid-abcdefghijkl", map.get(AdjustPlatform.ADID));
        assertEquals("adid-abcdefghijkl", platform.getUniqueId(app));
        assertEquals("Adjust", platform.getName());
        // getSDKVersion must report the Adjust SDK's own version string.
        assertEquals(Adjust.getSdkVersion(), platform.getSDKVersion());
    }

    @Test
    public void logLevelReachesAdjust() throws Exception {
        AdInitData data = initData(AdjustPlatform.SANDBOX);
        data.setLogLevel(AdPlatform.LogLevel.DEBUG);
        // Clears earlier logs so only output from this start counts.
        ShadowLog.clear();
        start(data);
        // Finds the lowest priority Adjust logged. For example, entries at 3, 4 and 6 give 3
        // (DEBUG); any VERBOSE line, priority 2, would fail the assertion.
        int lowest = Log.ASSERT;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            lowest = Math.min(lowest, item.type);
        }
        assertEquals(Log.DEBUG, lowest);
    }

    @Test
    public void sendsPushToken() throws Exception {
        start(initData(AdjustPlatform.SANDBOX));
        platform.updateServerUninstallToken(app, "push-token-1");
        // The token is expected to go out in a /sdk_info request as push_token.
        assertEquals("push-token-1", params(take("/sdk_info")).get("push_token"));
    }

    @Test
    public void pauseHoldsSendingUntilResume() throws Exception {
        start(initData(AdjustPlatform.SANDBOX));
        // The event is tracked while paused; the one-second wait below checks that it was held
        // back.
        platform.onPause(null);
        platform.trackEvent("abc123", new HashMap<String, Object>());
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // Another request may still arrive during the pause; only one to /event is ruled out.
        assertTrue(request == null || !request.getPath().startsWith("/event"));
        platform.onResume(null);
        // After resume, the held event has to go out.
        take("/event");
    }

    @Test
    public void missingEnvironmentDoesNotStartAdjust() throws Exception {
        // Without ENVIRONMENT in extraParams, no request reaches the server at all, not even
        // /session, even after resume and a tracked event.
        platform.init(app, initData(null));
        platform.onResume(null);
        platform.trackEvent("abc123", new HashMap<String, Object>(), new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
