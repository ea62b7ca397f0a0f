/*
 * Stand-in for the SDK's MVP result: an error code and text, or the object of a success.
 */
package com.tuya.smart.android.mvp.bean;

public class Result {
    private String errorCode;
    private String error;
    private Object obj;

    public Result(Object obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public Object getObj() {
        return obj;
    }

    public String getError() {
        return error;
    }
}
