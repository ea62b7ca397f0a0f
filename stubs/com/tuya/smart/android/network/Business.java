/*
 * Stand-in for the SDK's cloud client. The cloud can't be had here: each call POSTs one JSON
 * request {"a": api, "v": version, "session": bool, "postData": {...}} to the address in the
 * system property cloud.url, reads {"success": true, "result": ...} or {"success": false,
 * "errorCode": "...", "errorMsg": "..."}, and answers the listener on the main thread.
 */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String api);

        void onSuccess(BusinessResponse response, T result, String api);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void asyncRequest(ApiParams params, final Class<T> clazz, ResultListener<T> listener) {
        request(params, listener, new Parser<T>() {
            @Override
            public T parse(JSONObject reply) {
                return reply.getObject("result", clazz);
            }
        });
    }

    public <T> void asyncArrayList(ApiParams params, final Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        request(params, listener, new Parser<ArrayList<T>>() {
            @Override
            public ArrayList<T> parse(JSONObject reply) {
                String result = reply.getString("result");
                return result == null ? null : new ArrayList<>(JSON.parseArray(result, clazz));
            }
        });
    }

    /**
     * Each request is one-shot and holds nothing once answered, so there is nothing to release.
     */
    public void onDestroy() {
    }

    private interface Parser<T> {
        T parse(JSONObject reply);
    }

    private <T> void request(final ApiParams params, final ResultListener<T> listener, final Parser<T> parser) {
        final JSONObject body = new JSONObject();
        body.put("a", params.getApi());
        body.put("v", params.getVersion());
        body.put("session", params.isSessionRequire());
        body.put("postData", params.getPostData());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BusinessResponse response;
                T result = null;
                boolean success = false;
                try {
                    JSONObject reply = JSON.parseObject(post(body.toJSONString()));
                    success = reply.getBooleanValue("success");
                    response = new BusinessResponse(reply.getString("errorCode"), reply.getString("errorMsg"));
                    if (success) {
                        result = parser.parse(reply);
                    }
                } catch (Exception e) {
                    response = new BusinessResponse("NETWORK_ERROR", String.valueOf(e.getMessage()));
                }
                deliver(listener, response, result, success, params.getApi());
            }
        });
    }

    private <T> void deliver(final ResultListener<T> listener, final BusinessResponse response, final T result,
                             final boolean success, final String api) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(response, result, api);
                } else {
                    listener.onFailure(response, result, api);
                }
            }
        });
    }

    private static String post(String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("cloud.url")).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
