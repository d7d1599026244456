/*
 * Base for Robolectric tests that talk to a MockWebServer. Each test starts a fresh server, stores
 * its URL as the app's api_base_url preference, and queues canned answers that the server hands
 * out in the order they were queued. answer() then walks one request through the main looper and
 * the HTTP threads, so the assertions that follow see what the app's callbacks did.
 */
package com.ixdelin.mobile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.ixdelin.mobile.module.common.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Points the app's base URL at a MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // commit writes synchronously, so the URL is stored before the test builds any screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", server.url("/").toString()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void enqueue(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /**
     * A 500 status, which the tests then expect to see in failure toasts as "HTTP 500".
     */
    protected void enqueueError() {
        server.enqueue(new MockResponse().setResponseCode(500));
    }

    /**
     * Runs what is due on the main thread, takes the next request, waits until the app's HTTP calls
     * are done (their answers are then posted to the main thread) and runs those answers.
     */
    protected RecordedRequest answer() throws Exception {
        // The first idle runs work the main thread has queued, so requests started there are
        // actually sent.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        // Reads ApiClient's private client field by reflection to reach its dispatcher, then polls
        // up to 500 × 10 ms = 5 s for the running calls to drop to zero.
        OkHttpClient client = ReflectionHelpers.getField(ApiClient.getInstance(), "client");
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        // The second idle runs the callbacks that the finished calls posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }
}
