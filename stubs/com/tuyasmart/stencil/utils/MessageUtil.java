/*
 * Stand-in for the app framework's message helper: a Message with the given what and obj.
 */
package com.tuyasmart.stencil.utils;

import android.os.Message;

public class MessageUtil {
    public static Message getMessage(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }
}
