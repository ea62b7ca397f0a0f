/*
 * Sets up process-wide state once per process, before any activity is created.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.speech.AbsGoogleSpeechService;
import com.tuya.smart.speech.GoogleSpeechService;

/**
 * The app's start: the application context goes to AppHolder before anything reads it, then the
 * crash handler is installed and the speech service registered.
 */
public class SpeechApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.setAppContext(this);
        CrashHandler.getInstance().init(this);
        // Keyed by the abstract class's name, so a lookup by AbsGoogleSpeechService's name gets
        // this implementation.
        ServiceManager.getInstance().registerService(AbsGoogleSpeechService.class.getName(), new GoogleSpeechService());
    }
}
