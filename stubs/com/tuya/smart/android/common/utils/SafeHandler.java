/*
 * Stand-in for the SDK's SafeHandler: a Handler on the main looper that hands each message to the
 * given Handler.Callback.
 */
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
