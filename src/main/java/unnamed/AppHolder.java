/*
 * Keeps the application context rather than the one passed, so the static field holds no activity;
 * getAppContext returns null until setAppContext runs.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. The Application sets it first
 * thing in onCreate.
 */
public class AppHolder {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
