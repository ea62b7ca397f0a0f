/*
 * Checks that the homepage controller ignores switch, click and add-device events until it has a
 * presenter. With a presenter, a switch posts the opposite of the item's current state to the test
 * cloud and updates the item only on success. Clicks start the panel and add-device routes. It
 * also checks that the home launcher starts the home route in a new task.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.classic.controller.BaseHomepageController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void controllerEventsGoThroughThePresenter() throws Exception {
        // try-with-resources stops the server when the test ends, even on a failed assertion.
        try (TestCloud cloud = new TestCloud()) {
            HomeItemUIBean bean = new HomeItemUIBean();
            bean.setDevId("dev1");
            BaseHomepageController controller = new BaseHomepageController(new MistItem());
            // No presenter is set yet, so these calls must start no activity and send nothing; the
            // request count of one asserted later proves this switch posted nothing.
            controller.switchAction(null, bean);
            controller.deviceClicked(null, bean);
            controller.onAddDevice(null, null);
            assertNull(shadowOf(app).getNextStartedActivity());

            controller.setPresenter(new HomepagePresenter(app));
            controller.switchAction(null, bean);
            // The bean starts off, so the switch posts switch=true; waitUntil runs the main looper
            // until the success answer turns the bean on.
            TestCloud.waitUntil(bean::isSwitchOn);
            assertEquals(1, cloud.requests.size());
            assertEquals("dev1", cloud.lastPostData().getString("devId"));
            assertTrue(cloud.lastPostData().getBooleanValue("switch"));

            // The next reply is a failure. The following switch posts switch=false, the opposite
            // of the current on state, and the bean must stay on. awaitAnswer is used because
            // nothing observable changes to wait for.
            cloud.replies.put("tuya.m.device.switch", "{\"success\":false,\"errorCode\":\"OFFLINE\",\"errorMsg\":\"offline\"}");
            controller.switchAction(null, bean);
            TestCloud.awaitAnswer();
            assertFalse(cloud.lastPostData().getBooleanValue("switch"));
            assertTrue(bean.isSwitchOn());

            controller.deviceClicked(null, bean);
            // The panel route carries the clicked item's devId as a string extra.
            Intent panel = shadowOf(app).getNextStartedActivity();
            assertEquals("router://panel", panel.getDataString());
            assertEquals("dev1", panel.getStringExtra("devId"));
            controller.onAddDevice(null, null);
            assertEquals("router://add_device", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void launchHomeOpensTheHomeRoute() {
        // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from an
        // application context rather than an activity. killOther is checked as the string "true",
        // not a boolean extra.
        new HomeProviderLauncher().launchHome(app);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("router://home", home.getDataString());
        assertEquals("true", home.getStringExtra("killOther"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
