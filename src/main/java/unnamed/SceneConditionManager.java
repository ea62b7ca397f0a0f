/*
 * Singleton whose methods always act on SceneDataModelManager's current scene, so a scene must be
 * current before any call.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the conditions of the scene being edited (SceneDataModelManager's current scene).
 */
public class SceneConditionManager {
    private static final SceneConditionManager INSTANCE = new SceneConditionManager();

    public static SceneConditionManager getInstance() {
        return INSTANCE;
    }

    private List<SceneCondition> getConditions() {
        SmartSceneBean scene = SceneDataModelManager.getInstance().getCurrentScene();
        // When the scene has no list, an empty ArrayList is set on it first, so the first add
        // works.
        if (scene.getConditions() == null) {
            scene.setConditions(new ArrayList<SceneCondition>());
        }
        return scene.getConditions();
    }

    public void addCondition(String sceneId, SceneCondition condition) {
        // Appends, so a new condition goes last.
        getConditions().add(condition);
    }

    /**
     * Replaces the condition at position, which is the one being edited.
     */
    public void addCondition(String sceneId, SceneCondition condition, int position) {
        // set, not add: the list keeps its size, and a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        getConditions().set(position, condition);
    }
}
