/*
 * Drives ChatActivity end to end under Robolectric. The shadow of the latest SpeechRecognizer is
 * triggered by hand, TestCloud answers cloud requests from a table of canned replies, and the chat
 * list is read back through its adapter. setUp grants the microphone and tearDown closes the
 * cloud; most tests install a recognition service first, and the main looper is idled after each
 * trigger because the model's messages arrive through a handler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.speech.R;
import com.tuya.smart.speech.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh TestCloud per test, so canned replies and recorded requests never carry over.
     */
    private TestCloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new TestCloud();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, a failing one too.
        cloud.close();
    }

    /** The device's part: a speech recognition service that the package manager knows. */
    static void installRecognitionService(Context context) {
        // The package manager has to know both a service and a filter for RecognitionService's
        // interface; isRecognitionAvailable looks for exactly that.
        ComponentName service = new ComponentName("com.example.recognizer", "com.example.recognizer.Service");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(context.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    private ChatActivity startChat() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Idling runs the messages posted during creation, so init has finished before the test
        // touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void touch(ChatActivity activity, int action) {
        // The voice button is the first child of the btnVoice container.
        View button = ((ViewGroup) activity.findViewById(R.id.btnVoice)).getChildAt(0);
        // Only the action varies; times, coordinates and meta state are all 0.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static ShadowSpeechRecognizer recognizer() {
        // The recognizer made last, which is the one the activity's model created in initPlatform.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static Bundle texts(String text) {
        Bundle bundle = new Bundle();
        // A single candidate, which GoogleChatModel takes as index 0.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return bundle;
    }

    /** The lines of the list, newest first, as its adapter binds them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> lines(ChatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_chat);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for each position, so every line is read whether
            // it is on screen or not; view type 0 and a TextView item view are expected.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            lines.add(((TextView) holder.itemView).getText().toString());
        }
        return lines;
    }

    @Test
    public void voiceCommandGoesToTheCloudAndTheReplyFollows() throws Exception {
        installRecognitionService(app);
        // Canned successful reply for the voice control api.
        cloud.replies.put("tuya.m.voice.control", "{\"success\":true,\"result\":\"ok\"}");
        ChatActivity activity = startChat();
        // With a recognizer present, init succeeded and the mic area shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_mic).getVisibility());

        touch(activity, MotionEvent.ACTION_DOWN);
        // The press has started listening, with partial results requested.
        assertTrue(recognizer().getLastRecognizerIntent().getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false));
        recognizer().triggerOnPartialResults(texts("turn"));
        shadowOf(Looper.getMainLooper()).idle();
        recognizer().triggerOnPartialResults(texts("turn on"));
        shadowOf(Looper.getMainLooper()).idle();
        // Two partials of one utterance give one line that holds the later text, shown in quotes.
        assertEquals(Arrays.asList("\"turn on\""), lines(activity));

        recognizer().triggerOnResults(texts("turn on"));
        // The final result sends the command to the cloud, and the reply sits above it because the
        // list is newest first; the cloud answers asynchronously, so the test polls until the
        // lines match.
        TestCloud.waitUntil(() -> lines(activity).equals(Arrays.asList("OK, done", "\"turn on\"")));
        // The first recorded request names the api in parameter a, and the spoken text goes as the
        // post field command.
        assertEquals("tuya.m.voice.control", cloud.requests.get(0).getString("a"));
        assertEquals("turn on", cloud.lastPostData().getString("command"));

        // A failure reply now; its errorMsg becomes the reply line.
        cloud.replies.put("tuya.m.voice.control", "{\"success\":false,\"errorCode\":\"OFFLINE\",\"errorMsg\":\"Device offline\"}");
        touch(activity, MotionEvent.ACTION_DOWN);
        // A new press clears the previous exchange at once.
        assertEquals(0, lines(activity).size());
        recognizer().triggerOnResults(texts("turn off"));
        TestCloud.waitUntil(() -> lines(activity).equals(Arrays.asList("Device offline", "\"turn off\"")));
    }

    @Test
    public void recognizerErrorGivesTheButtonBackAndTwoLinesStay() throws Exception {
        installRecognitionService(app);
        ChatActivity activity = startChat();
        View button = ((ViewGroup) activity.findViewById(R.id.btnVoice)).getChildAt(0);
        touch(activity, MotionEvent.ACTION_DOWN);
        recognizer().triggerOnPartialResults(texts("turn on"));
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing while recognition runs disables the button until an outcome arrives.
        touch(activity, MotionEvent.ACTION_UP);
        assertFalse(button.isEnabled());

        recognizer().triggerOnResults(texts("turn on"));
        // A final result and an error in the same turn: the error line ends up newest, and the
        // button is usable again.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        shadowOf(Looper.getMainLooper()).idle();
        String error = app.getString(R.string.voice_recognize_error, SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(error, lines(activity).get(0));
        assertTrue(button.isEnabled());
        // The prompt to talk is shown again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvToTalk).getVisibility());

        // The reply is a third line: the oldest goes at once, the reply shows a second later.
        TestCloud.waitUntil(() -> lines(activity).equals(Arrays.asList(error)));
        // Advances the main looper's clock by the one-second delay after which the reply shows.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("OK, done", error), lines(activity));

        // A press that the system cancels ends like a release.
        touch(activity, MotionEvent.ACTION_DOWN);
        touch(activity, MotionEvent.ACTION_CANCEL);
        assertFalse(button.isEnabled());
    }

    @Test
    public void finalResultDropsALaterQueuedPartial() {
        installRecognitionService(app);
        ChatActivity activity = startChat();
        touch(activity, MotionEvent.ACTION_DOWN);
        // The partial arrives after the final result yet must not replace the text of the command
        // already sent.
        recognizer().triggerOnResults(texts("turn on"));
        recognizer().triggerOnPartialResults(texts("turn on"));
        shadowOf(Looper.getMainLooper()).idle();
        // The command line is the oldest, whether or not the reply is in yet.
        List<String> lines = lines(activity);
        // The list is newest first, so the command is the last element.
        assertEquals("\"turn on\"", lines.get(lines.size() - 1));
    }

    @Test
    public void volumeUpdatesAtMostEvery100Ms() throws Exception {
        installRecognitionService(app);
        ChatActivity activity = startChat();
        touch(activity, MotionEvent.ACTION_DOWN);
        View voice = activity.findViewById(R.id.voice_view);
        // The presenter reads the wall clock, which Robolectric leaves running.
        for (float level : new float[]{3f, 5f}) {
            // Cleared before each level, so the check sees only this update.
            shadowOf(voice).clearWasInvalidated();
            recognizer().triggerOnRmsChanged(level);
            shadowOf(Looper.getMainLooper()).idle();
            // The first level redraws the voice view; the second comes within 100 ms and is
            // dropped.
            assertEquals(level == 3f, shadowOf(voice).wasInvalidated());
        }
        // Sleeps past the 100 ms window on the real clock.
        Thread.sleep(120);
        recognizer().triggerOnRmsChanged(7f);
        shadowOf(Looper.getMainLooper()).idle();
        // Past the window, a new level redraws again.
        assertTrue(shadowOf(voice).wasInvalidated());
    }

    @Test
    public void withoutARecognizerInitTimesOutAfter20s() {
        // No recognition service is installed in this test.
        ChatActivity activity = startChat();
        // After 19 s of looper time no line shows; one more second brings the no-network line.
        shadowOf(Looper.getMainLooper()).idleFor(19, TimeUnit.SECONDS);
        assertEquals(0, lines(activity).size());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(app.getString(R.string.voice_nonetwork)), lines(activity));
    }

    @Test
    public void noPermissionOrNoNetworkIsShownOnPress() {
        installRecognitionService(app);
        // Takes back the permission that setUp granted.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity activity = startChat();
        touch(activity, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        // The press puts up the permission line as the only line and does not start listening.
        assertEquals(Arrays.asList(app.getString(R.string.voice_nopermissions_contentaz)), lines(activity));

        // With no active network the next press shows only the no-network line, although the
        // permission is still denied, so the network check comes first.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        touch(activity, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(app.getString(R.string.voice_nonetwork)), lines(activity));
    }
}
