/*
 * Checks that the installed uncaught-exception handler passes a null throwable on to the previous
 * default handler. For a real throwable, the test expects it to kill the process, call
 * System.exit(1) and show the exception text in a toast without passing it on. A second test
 * checks that the login plugins' services can be looked up by class from the plugin manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Process;

import com.tuya.smart.facebook_login.FacebookPlugin;
import com.tuya.smart.twitterlogin.TwitterPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashAndPluginTest {

    @Test
    public void crashShowsTheTraceAndEndsTheProcessWhileNullGoesOn() throws Exception {
        // The application installed the handler at start.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), handler);

        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
        // init runs after the recording lambda becomes the default handler, so the crash handler
        // takes that lambda as the one to pass to; the null throwable below must reach it.
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        handler.uncaughtException(Thread.currentThread(), null);
        assertEquals(1, passedOn.size());

        SecurityManager previous = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException
        // carrying the status, so the handler's exit call ends up in the catch below instead of
        // stopping the test JVM; finally restores the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Reached only if the handler returns without calling exit.
            fail("the process goes on");
        } catch (SecurityException expected) {
            assertEquals("exit 1", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The toast is polled up to 200 times at 10 ms, about two seconds, because the test
        // expects it to appear only some time after the handler has run.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("IllegalStateException: boom"));
        // Still one: the real crash is handled here and never given to the previous handler.
        assertEquals(1, passedOn.size());
    }

    @Test
    public void pluginsRegisterTheirLoginServices() {
        assertTrue(SocialLoginPluginManager.getService(TwitterPlugin.TwitterLoginService.class) instanceof TwitterPlugin.TwitterLoginService);
        assertTrue(SocialLoginPluginManager.getService(FacebookPlugin.FacebookLoginService.class) instanceof FacebookPlugin.FacebookLoginService);
        // A class that no plugin registered, such as String, gives null rather than an exception.
        assertNull(SocialLoginPluginManager.getService(String.class));
    }
}
