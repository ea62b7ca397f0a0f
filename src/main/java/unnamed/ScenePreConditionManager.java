/*
 * Singleton that works on SceneDataModelManager's current scene. getPreConditions hands back the
 * scene's own list, so changes made through it, or through addPreCondition, change the scene
 * directly.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the pre-conditions of the scene being edited (SceneDataModelManager's current scene).
 */
public class ScenePreConditionManager {
    private static final ScenePreConditionManager INSTANCE = new ScenePreConditionManager();

    public static ScenePreConditionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the list on the scene when it has none.
     */
    public List<PreCondition> getPreConditions(String sceneId) {
        SmartSceneBean scene = SceneDataModelManager.getInstance().getCurrentScene();
        if (scene.getPreConditions() == null) {
            scene.setPreConditions(new ArrayList<PreCondition>());
        }
        return scene.getPreConditions();
    }

    public void addPreCondition(String sceneId, PreCondition preCondition) {
        // Appends to the end; the same pre-condition added twice appears twice.
        getPreConditions(sceneId).add(preCondition);
    }
}
