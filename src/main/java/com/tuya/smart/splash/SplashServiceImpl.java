/*
 * Process-wide static flags; both read false until a setter runs, and they last only as long as
 * the process, since nothing here persists them.
 */
package com.tuya.smart.splash;

/**
 * Whether the account is an experience account and whether that has expired, as the splash's
 * check last found them.
 */
public class SplashServiceImpl {
    private static boolean isExperience;
    private static boolean isExpire;

    public static void setIsExperience(boolean experience) {
        isExperience = experience;
    }

    public static void setIsExpire(boolean expire) {
        isExpire = expire;
    }

    public static boolean isExperience() {
        return isExperience;
    }

    public static boolean isExpire() {
        return isExpire;
    }
}
