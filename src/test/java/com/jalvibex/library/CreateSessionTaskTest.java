/*
 * Runs CreateSessionTask through Jalvibex.start against a MockWebServer that returns canned JSON,
 * under a plain Application. For each reply the tests check the error type, the stored session,
 * whether the SDK shuts down and whether the failure is logged. Each test enqueues its reply
 * before it starts the task. The finish helper waits for the background result and then idles the
 * main looper, so that work posted to the main thread has run before the assertions.
 */
package com.jalvibex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvibex.library.SdkError.ErrorType;
import com.jalvibex.library.task.AsyncTaskResult;
import com.jalvibex.library.task.session.CreateSessionTask;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateSessionTaskTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private AsyncTaskResult<Boolean> finish(CreateSessionTask task) throws Exception {
        // The ten-second limit makes a stuck task fail the test with a timeout instead of hanging
        // it.
        AsyncTaskResult<Boolean> result = task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private ErrorType start() throws Exception {
        AsyncTaskResult<Boolean> result = finish(Jalvibex.start(app, "app-token", server.url("/").toString()));
        // Null stands for success, which lets tests assert on the error type directly.
        return result.hasError() ? ErrorType.fromError(result.getError()) : null;
    }

    private ErrorType startWithError(int code) throws Exception {
        // The response status stays 200, so only the code in the body marks the refusal.
        reply("{\"ok\":false,\"error\":{\"code\":" + code + ",\"message\":\"refused\"}}");
        return start();
    }

    private boolean errorLogged() {
        // Matches the exact message under that tag, so the test ignores any other log lines.
        return ShadowLog.getLogsForTag("a").stream().anyMatch(item -> "CreateSessionTask failed".equals(item.msg));
    }

    @Test
    public void startCreatesTheSessionAndKeepsItUntilForced() throws Exception {
        reply("{\"ok\":true,\"result\":{\"access_token\":\"s1\"}}");
        assertNull(start());
        String request = server.takeRequest().getBody().readUtf8();
        assertTrue(request, request.contains("\"app_token\":\"app-token\"") && request.contains("\"platform\":\"android\""));
        // A second start sends no request, since the count stays at 1, and the stored session s1
        // is kept.
        assertNull(start());
        assertEquals(1, server.getRequestCount());

        reply("{\"ok\":true,\"result\":{\"access_token\":\"s2\"}}");
        // With the second argument true a new request goes out even though s1 is stored; it
        // carries s1, and s2 replaces it in storage.
        assertFalse(finish((CreateSessionTask) new CreateSessionTask("app-token", true).execute()).hasError());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"access_token\":\"s1\""));
        assertEquals("s2", SdkCore.getInstance().getStorage().getCreateSessionResponse().result.access_token);
    }

    @Test
    public void unknownTokenIsInvalidAndShutsTheSdkDown() throws Exception {
        // Code 14019 marks the stored response invalid, shuts the SDK down and logs the failure,
        // and a later start returns null instead of a task.
        assertEquals(ErrorType.InvalidAppToken, startWithError(14019));
        assertTrue(SdkCore.getInstance().getStorage().getCreateSessionResponse().is_invalid);
        assertTrue(SdkCore.getInstance().isShutdown());
        assertTrue(errorLogged());
        assertNull(Jalvibex.start(app, "app-token", server.url("/").toString()));
    }

    @Test
    public void refusalWithAnErrorStatusIsHandledByItsCode() throws Exception {
        // A 401 status with the same code leads to the same outcome, so the body's code is read
        // even on an error status.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"ok\":false,\"error\":{\"code\":14019}}"));
        assertEquals(ErrorType.InvalidAppToken, start());
        assertTrue(SdkCore.getInstance().isShutdown());
    }

    @Test
    public void killedSdkShutsDownWithoutTheInvalidMark() throws Exception {
        // Code 99099 gives Unknown and shuts down, but stores no response, so no invalid mark is
        // set.
        assertEquals(ErrorType.Unknown, startWithError(99099));
        assertTrue(SdkCore.getInstance().isShutdown());
        assertNull(SdkCore.getInstance().getStorage().getCreateSessionResponse());
    }

    @Test
    public void unsupportedSdkStoresTheLastErrorCode() throws Exception {
        // Code 99098 reports InvalidAppToken, and the code itself is kept under last_error_code in
        // the "jalvibex" preferences.
        assertEquals(ErrorType.InvalidAppToken, startWithError(99098));
        assertEquals(99098, app.getSharedPreferences("jalvibex", 0).getInt("last_error_code", 0));
    }

    @Test
    public void withoutAServerTheNetworkIsUnavailableAndNothingIsLogged() throws Exception {
        // Starting and then shutting down leaves the server URL pointing at a port where nothing
        // listens, so the request cannot connect.
        server.start();
        server.shutdown();
        assertEquals(ErrorType.NetworkUnavailable, start());
        // A network failure yields NetworkUnavailable and is not logged as a task failure.
        assertFalse(errorLogged());
    }
}
