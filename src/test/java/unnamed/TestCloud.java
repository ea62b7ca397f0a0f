/*
 * Runs a local HTTP server and points the system property cloud.url at it, where the Business
 * client posts each request. Tests put replies by api name before a call, then read the recorded
 * requests. Because the client answers by posting to the main looper, waitUntil and awaitAnswer
 * must run Robolectric's main looper, or no listener is ever called.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The cloud for tests: an HTTP server on 127.0.0.1 that cloud.url points at. It records each
 * request and answers with the reply set for its api ({"success":true} when none is), and serves
 * files under /files/ (404 for any name starting with "missing").
 */
class TestCloud implements AutoCloseable {
    /**
     * Concurrent collections are needed because the server's threads add requests while the test
     * thread reads them.
     */
    final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    TestCloud() throws IOException {
        // Port 0 lets the system pick a free port; url reads the real port back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cloud", exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(request);
            // The reply is chosen by the request's "a" field, the api name. An api with no reply
            // set gets a bare success.
            send(exchange, 200, replies.getOrDefault(request.getString("a"), "{\"success\":true}"));
        });
        server.createContext("/files/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean missing = path.startsWith("/files/missing");
            send(exchange, missing ? 404 : 200, missing ? "" : "content of " + path);
        });
        server.start();
        // The property is global, so the newest TestCloud is where every later request goes.
        System.setProperty("cloud.url", url("/cloud"));
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    JSONObject lastPostData() {
        // Gives postData of the latest request. With no request yet, get(-1) throws
        // IndexOutOfBoundsException.
        return requests.get(requests.size() - 1).getJSONObject("postData");
    }

    /** Runs the main looper until condition holds, as answers from the cloud arrive. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, running everything due on the main
        // looper each time, then fails if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Waits for the cloud's answer to reach the main looper, then runs what is due there. Only for
     * tests that leave nothing else due on the main looper.
     */
    static void awaitAnswer() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Sleeps while the main looper has nothing due, that is until the answer is posted. After
        // about five seconds it idles anyway without failing, so the caller's assertions report
        // the miss.
        for (int i = 0; i < 500 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        main.idle();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For HttpServer, -1 means no body and 0 would mean a chunked body of any length, so an
        // empty body must use -1.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
