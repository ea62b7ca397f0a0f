/*
 * Stand-in for the SDK's entry point: whether the signed-in account is a foreign one. A plain
 * sign-in flag, false until a test or run sets it.
 */
package com.tuya.smart.sdk;

public class TuyaSdk {
    private static boolean foreignAccount;

    public static boolean isForeginAccount() {
        return foreignAccount;
    }

    public static void setForeignAccount(boolean foreign) {
        foreignAccount = foreign;
    }
}
