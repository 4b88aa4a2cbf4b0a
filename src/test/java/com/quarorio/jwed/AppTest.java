/*
 * Base for the app tests. Before each test it starts a MockWebServer and points ApiUtils at it
 * through the system property. Each test registers canned answers by path with answer(), starts a
 * screen, and then checks what was posted and what the screen shows. Helpers run the main looper
 * so Retrofit callbacks arrive, and they synthesise touch events for taps and pulls.
 */
package com.quarorio.jwed;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarorio.jwed.retrofit.ApiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a MockWebServer on loopback that answers each API path as a test sets it,
 * and drives its screens with touches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Protected so that tests can read its request count and recorded requests.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * Keyed by the exact request path, with its leading and trailing slashes, as in
     * "/eventListApi/".
     */
    private final Map<String, MockResponse> answers = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        // The dispatcher reads the map on every request, so answers registered after the server
        // starts still apply. Any path without an answer gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // This must happen before a screen creates its services, because ApiUtils reads the
        // property when it builds a client. server.url("/") ends in a slash, which Retrofit
        // requires of a base URL.
        System.setProperty(ApiUtils.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected void answer(String path, int code, String body) {
        // A second call for the same path replaces the first answer. Only requests arriving after
        // the call see the new one.
        answers.put(path, new MockResponse().setResponseCode(code).setBody(body));
    }

    /** One palace as the server sends it, its fields named after its id. */
    protected static String palace(String id, String name, String location) {
        // Builds palace JSON with every field derived from id. For example, palace("1", "Rose",
        // "Lahore") gives description "about 1", palaceImageThumb "thumb1" and vurl "video1". The
        // arguments are inserted unescaped, so they must not contain quotes.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"description\":\"about " + id
                + "\",\"palaceImage\":\"img" + id + "\",\"palaceImageThumb\":\"thumb" + id
                + "\",\"url\":\"http://127.0.0.1/page" + id + "\",\"location\":\"" + location
                + "\",\"country\":\"land" + id + "\",\"palaceImage1\":\"one" + id
                + "\",\"palaceImage2\":\"two" + id + "\",\"vurl\":\"video" + id + "\"}";
    }

    /** The form body of the next request the app posted to path. */
    protected String posted(String path) throws InterruptedException {
        // Each takeRequest removes a request from the server's queue. Requests to other paths are
        // skipped and lost, and a second call for the same path returns the next request to it.
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            // Waits five seconds for each request and fails the test when none comes.
            assertNotNull("no request to " + path, request);
        } while (!request.getPath().equals(path));
        return request.getBody().readUtf8();
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. The sleep gives the network threads
        // time to answer, and idle() then runs the callbacks they posted to the main looper.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /** Taps the list's row at position, as a finger would. */
    protected static void tap(RecyclerView list, int position) {
        // The row must already be laid out. findViewByPosition gives null for a row that is not
        // attached, and the next line would then throw.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The point is the row's centre in the list's coordinates. A down of 0 sends only down and
        // up at that point, a plain tap.
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
    }

    /** Pulls the view down from its top by 400 px, then waits out the app's 500 ms delay. */
    protected static void pull(View view) {
        // The touch starts 10 px from the view's top-left corner and moves 400 px straight down.
        touch(view, 10, 10, 400);
        // idleFor moves the looper clock forward, so tasks posted with a delay of up to 500 ms run
        // now.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(View view, float x, float y, float down) {
        // All three events share the same down time. The move comes 20 ms after the down and the
        // up 40 ms after it, and the up is at the moved point, so the gesture ends where the drag
        // ended.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (down > 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y + down, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x, y + down, 0));
    }

    /** The first view under root whose text or hint is text, or null. */
    protected static TextView findText(View root, String text) {
        // The search is depth-first in child order and returns the first match. A missing hint
        // becomes the string "null" through String.valueOf.
        if (root instanceof TextView && (text.equals(((TextView) root).getText().toString())
                || text.equals(String.valueOf(((TextView) root).getHint())))) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
