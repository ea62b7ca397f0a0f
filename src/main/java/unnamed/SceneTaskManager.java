/*
 * Singleton that edits the current scene's action list in place: adding appends or inserts,
 * removeTask drops one entry, and updateTasks swaps one entry for several.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.manager.SceneDataModelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the tasks of the scene being edited (SceneDataModelManager's current scene).
 */
public class SceneTaskManager {
    private static final SceneTaskManager INSTANCE = new SceneTaskManager();

    public static SceneTaskManager getInstance() {
        return INSTANCE;
    }

    private List<SceneTask> getTasks() {
        SmartSceneBean scene = SceneDataModelManager.getInstance().getCurrentScene();
        // The list is created on first use, so the first edit on a scene without one works.
        if (scene.getActions() == null) {
            scene.setActions(new ArrayList<SceneTask>());
        }
        return scene.getActions();
    }

    public void addTask(String sceneId, SceneTask task) {
        getTasks().add(task);
    }

    public void addTask(String sceneId, SceneTask task, int position) {
        // Inserts before position and shifts the later tasks; position may equal the size, which
        // appends.
        getTasks().add(position, task);
    }

    public void removeTask(String sceneId, int position) {
        // An int argument picks the index overload of remove, not the object one.
        getTasks().remove(position);
    }

    /**
     * Replaces the task at position with the given tasks, in their order.
     */
    public void updateTasks(String sceneId, List<SceneTask> tasks, int position) {
        List<SceneTask> sceneTasks = getTasks();
        // Removing, then adding at the same index, keeps the order: for A,B,C with position 1 and
        // [X,Y] the result is A,X,Y,C, and an empty list just removes B.
        sceneTasks.remove(position);
        sceneTasks.addAll(position, tasks);
    }
}
