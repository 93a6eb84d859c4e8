/*
 * Runs GSHttpRequest against a local HTTP server. A served file comes back with status 200 and its
 * exact body, and after the server stops, the same request reports a status of 400 or more.
 */
package com.welbelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSHttpRequestTest {

    @Test
    public void callbackGetsTheAnswerOrAFailingStatus() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/adproviders.json", exchange -> {
            byte[] body = "{\"providers\": []}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/adproviders.json";

        GSHttpResult answer = request(url);
        assertEquals(200, answer.status);
        assertEquals("{\"providers\": []}", answer.body);

        // stop(0) closes the server at once, so the next request gets no answer.
        server.stop(0);
        assertTrue(request(url).status >= 400);
    }

    private static GSHttpResult request(String url) throws InterruptedException {
        AtomicReference<GSHttpResult> result = new AtomicReference<>();
        GSHttpParams params = new GSHttpParams();
        params.url = url;
        params.method = "GET";
        params.callback = result::set;
        new GSHttpRequest().execute(params);
        // The callback is posted to the main looper, which Robolectric runs only when idled; this
        // polls up to 500 times, 10 ms apart, for about five seconds.
        for (int tries = 0; tries < 500 && result.get() == null; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
