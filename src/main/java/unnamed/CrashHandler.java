/*
 * Process-wide uncaught-exception handler. init records the previous default handler and installs
 * the singleton; on a crash, the stack trace is shown in a long toast before the process is
 * killed. For any non-null throwable this path runs and the previous handler is skipped; the
 * previous handler is called only for a null throwable. The crashing thread sleeps about 6 s in
 * total (3 s in handleException and 3 s in uncaughtException) before killProcess.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException handler
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static String TAG = "MyCrash";
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * The default handler from before init; used only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Filled by collectDeviceInfo with the version name and code plus every readable Build field,
     * all as strings.
     */
    private Map<String, String> deviceInfo = new HashMap<>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The context stored here is used later for the toast and the package lookup, so init must run
     * before a crash is to be handled.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Reached for any non-null throwable, and for a null one when there is no previous
            // handler; waits 3 s more, then kills the process and exits with status 1.
            SystemClock.sleep(3000);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        try {
            collectDeviceInfo(context);
            final String stackTrace = getStackTraceString(ex);

            // A new thread needs its own Looper to show a Toast; Looper.loop keeps that thread
            // running while the crashing thread sleeps.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(context, stackTrace, Toast.LENGTH_LONG).show();

                    Looper.loop();
                }
            }.start();
            SystemClock.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when collecting or showing failed, so the process is still killed.
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the string "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Reads each static field of Build by reflection; a field whose value cannot be read or is
        // null is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * Prints the throwable and then each cause down the chain into one string; returns an empty
     * string if writing fails.
     */
    private String getStackTraceString(Throwable ex) throws Exception {
        String result = "";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            result = sw.toString();
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return result;
    }
}
