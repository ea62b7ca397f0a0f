/*
 * Tests the scene data manager singleton in two ways. First, it loads the current home's scene
 * list from the test cloud, splits it into manual and condition scenes, and reports success or the
 * cloud's error through a listener. Second, it edits a working copy of the current scene. The
 * manager outlives each test, so setUp clears it and starts a fresh cloud that tearDown stops. The
 * listener turns each callback into a string in events, so tests wait on the count and compare
 * texts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneDataModelManagerTest {
    /**
     * Shared by every test in the run, which is why setUp calls clear.
     */
    private final SceneDataModelManager manager = SceneDataModelManager.getInstance();
    private final List<String> events = new ArrayList<>();
    private final SceneDataModelManager.SceneDataRequestListener listener = new SceneDataModelManager.SceneDataRequestListener() {
        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            events.add(errorCode + ": " + errorMsg);
        }
    };
    private TestCloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new TestCloud();
        // Drops scenes and the current scene left by an earlier test.
        manager.clear();
    }

    @After
    public void tearDown() {
        cloud.close();
    }

    @Test
    public void loadScenesSplitsAndCachesThemOrReportsTheError() throws Exception {
        // No current home id is stored yet, so loading is expected to send no request and report
        // nothing; the later wait for exactly one event relies on this.
        manager.loadScenes(listener);
        assertTrue(cloud.requests.isEmpty());

        // The home id is stored as the string "7" but must be posted as the number 7.
        PreferencesGlobalUtil.set(CurrentHomeHelper.KEY_CURRENT_HOME_ID, "7");
        // s1 has no conditions and is sticky, s2 has one condition and one action, and s3 has an
        // empty conditions list. The test expects s1 and s3, in that order, as manual scenes, s2
        // as the only condition scene, and stickyOnTop read as isTop.
        cloud.replies.put("tuya.m.scene.list", "{\"success\":true,\"result\":["
                + "{\"id\":\"s1\",\"name\":\"Home\",\"stickyOnTop\":true},"
                + "{\"id\":\"s2\",\"name\":\"Sunset\",\"conditions\":[{}],\"actions\":[{}]},"
                + "{\"id\":\"s3\",\"name\":\"Away\",\"conditions\":[]}]}");
        manager.loadScenes(listener);
        TestCloud.waitUntil(() -> events.size() == 1);
        assertEquals(Arrays.asList("loaded"), events);
        assertEquals(7L, cloud.lastPostData().getLongValue("homeId"));
        assertEquals("s1", manager.getManualScenes().get(0).getId());
        assertTrue(manager.getManualScenes().get(0).isTop());
        assertEquals("s3", manager.getManualScenes().get(1).getId());
        assertEquals(1, manager.getConditionScenes().size());
        // getScene finds a scene by id whichever list it was sorted into.
        assertEquals(1, manager.getScene("s2").getActions().size());
        assertEquals("Away", manager.getScene("s3").getName());

        // A failure reply must reach onFailed with errorCode and errorMsg, which the listener
        // joins as "NO_HOME: home gone".
        cloud.replies.put("tuya.m.scene.list", "{\"success\":false,\"errorCode\":\"NO_HOME\",\"errorMsg\":\"home gone\"}");
        manager.loadScenes(listener);
        TestCloud.waitUntil(() -> events.size() == 2);
        assertEquals("NO_HOME: home gone", events.get(1));
    }

    @Test
    public void editingChangesTheCopyOfTheCurrentScene() {
        SceneTask first = new SceneTask(), second = new SceneTask(), added = new SceneTask(), inserted = new SceneTask();
        SceneTask replacement1 = new SceneTask(), replacement2 = new SceneTask();
        SceneCondition condition = new SceneCondition(), addedCondition = new SceneCondition(), edited = new SceneCondition();
        PreCondition preCondition = new PreCondition();
        SmartSceneBean source = new SmartSceneBean();
        source.setId("s1");
        source.setActions(new ArrayList<>(Arrays.asList(first, second)));
        source.setConditions(new ArrayList<>(Arrays.asList(condition)));
        manager.setCurrentScene(source);

        // Tasks trace as follows. Appending gives [first, second, added]. Inserting at 0 gives
        // [inserted, first, second, added]. Removing index 1 drops first. updateTasks then
        // replaces the single task at index 1 (second) with both replacements, giving [inserted,
        // replacement1, replacement2, added].
        manager.addTask("s1", added);
        manager.addTask("s1", inserted, 0);
        manager.removeTask("s1", 1);
        manager.updateTasks("s1", Arrays.asList(replacement1, replacement2), 1);
        // Conditions trace as follows. Index -1 appends, giving [condition, addedCondition]. Index
        // 0 replaces, giving [edited, addedCondition].
        manager.addCondition("s1", addedCondition, -1);
        manager.addCondition("s1", edited, 0);
        manager.addPreCondition("s1", preCondition);

        SmartSceneBean current = manager.getCurrentScene();
        assertEquals("s1", current.getId());
        assertEquals(Arrays.asList(inserted, replacement1, replacement2, added), current.getActions());
        assertEquals(Arrays.asList(edited, addedCondition), current.getConditions());
        assertEquals(Arrays.asList(preCondition), manager.getPreConditions("s1"));
        // The source bean's lists must be unchanged, so the test expects setCurrentScene to work
        // on copies of them.
        assertEquals(Arrays.asList(first, second), source.getActions());
        assertEquals(Arrays.asList(condition), source.getConditions());

        manager.clear();
        // After clear, the current scene is expected to be a non-null bean with null actions and
        // an empty preconditions list.
        assertNull(manager.getCurrentScene().getActions());
        assertTrue(manager.getCurrentScene().getPreConditions().isEmpty());
    }
}
