/*
 * Stand-in for the SDK's cloud request parameters: the api name, its version, whether a session
 * is attached, and the posted data.
 */
package com.tuya.smart.android.base;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {
    private final String api;
    private final String version;
    private boolean sessionRequire;
    private final Map<String, Object> postData = new HashMap<>();

    public ApiParams(String api, String version) {
        this.api = api;
        this.version = version;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public String getApi() {
        return api;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }
}
