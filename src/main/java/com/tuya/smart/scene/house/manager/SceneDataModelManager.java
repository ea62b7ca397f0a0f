/*
 * Holds the in-memory scene model for the current home. A scene list fetched from the home SDK is
 * split into manual scenes, which have no conditions, and condition-driven scenes, and every scene
 * is also indexed by id. One shared instance is reached through getInstance. Edits to a scene's
 * conditions, tasks and preconditions are passed straight to separate managers, keyed by scene id.
 * An editable copy of one scene is kept as the current scene, and clear() empties all of this
 * state.
 */
package com.tuya.smart.scene.house.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CurrentHomeHelper;
import unnamed.SceneConditionManager;
import unnamed.ScenePreConditionManager;
import unnamed.SceneTaskManager;

public class SceneDataModelManager {

    /**
     * Scenes without conditions. loadScenes replaces this list with a new one, and clear() empties
     * it in place.
     */
    private List<SmartSceneBean> manualScenes = new ArrayList<>();
    /**
     * Scenes with at least one condition. This list is replaced and emptied the same way as
     * manualScenes.
     */
    private List<SmartSceneBean> conditionScenes = new ArrayList<>();
    /**
     * Id-to-scene index filled by loadScenes and cacheScene. A repeated id overwrites the earlier
     * entry.
     */
    private Map<String, SmartSceneBean> scenesById = new HashMap<>();
    public SmartSceneBean currentScene;
    private boolean hasTopScene;

    public static SceneDataModelManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised by the JVM on the first getInstance call, so the single
     * instance is created lazily and thread-safely without explicit locking.
     */
    static class SingletonHolder {
        private static final SceneDataModelManager instance = new SceneDataModelManager();
    }

    /**
     * A negative position, such as -1, selects the overload that takes no position. Zero or more
     * is passed on as given.
     */
    public void addCondition(String sceneId, SceneCondition condition, int position) {
        if(position > -1) {
            SceneConditionManager.getInstance().addCondition(sceneId, condition, position);
        } else {
            SceneConditionManager.getInstance().addCondition(sceneId, condition);
        }
    }

    public void addTask(String sceneId, SceneTask task, int position) {
        SceneTaskManager.getInstance().addTask(sceneId, task, position);
    }

    public void addTask(String sceneId, SceneTask task){
        SceneTaskManager.getInstance().addTask(sceneId, task);
    }

    public void removeTask(String sceneId, int position){
        SceneTaskManager.getInstance().removeTask(sceneId, position);
    }

    public void updateTasks(String sceneId, List<SceneTask> tasks, int position) {
        SceneTaskManager.getInstance().updateTasks(sceneId, tasks, position);
    }

    public void addPreCondition(String sceneId, PreCondition bean) {
        ScenePreConditionManager.getInstance().addPreCondition(sceneId, bean);
    }

    public List<PreCondition> getPreConditions(String sceneId) {
        return ScenePreConditionManager.getInstance().getPreConditions(sceneId);
    }

    /**
     * Returns the live list, not a copy. After a later loadScenes the field points to a new list,
     * so a reference taken earlier keeps the older contents. clear() empties the list behind such
     * a reference in place.
     */
    public List<SmartSceneBean> getManualScenes() {
        return manualScenes;
    }

    public List<SmartSceneBean> getConditionScenes() {
        return conditionScenes;
    }

    public Map<String, SmartSceneBean> getScenesById() {
        return scenesById;
    }

    public SmartSceneBean getScene(String sceneId) {
        return scenesById.get(sceneId);
    }

    /**
     * Keyed by bean.getId(), so a null bean fails with a NullPointerException.
     */
    public void cacheScene(SmartSceneBean bean) {
        scenesById.put(bean.getId(),bean);
    }

    /**
     * Creates an empty scene on first use, so callers never receive null here.
     */
    public SmartSceneBean getCurrentScene() {
        if(this.currentScene == null) {
            this.currentScene = new SmartSceneBean();
            this.getPreConditions(null);
        }
        return this.currentScene;
    }

    /**
     * Builds a separate scene so that adding or removing entries in the current scene's lists
     * leaves the source scene's lists untouched. Each non-null list is copied into a new ArrayList
     * whose elements are the same objects. A null list stays at whatever a fresh SmartSceneBean
     * holds. The argument must not be null.
     */
    public void setCurrentScene(SmartSceneBean scene) {
        SmartSceneBean newScene = new SmartSceneBean();
        if(scene.getActions() != null) {
            newScene.setActions(new ArrayList<>(scene.getActions()));
        }
        newScene.setBackground(scene.getBackground());

        if(scene.getConditions() != null) {
            newScene.setConditions(new ArrayList<>(scene.getConditions()));
        }

        if(scene.getPreConditions() != null) {
            newScene.setPreConditions(new ArrayList<>(scene.getPreConditions()));
        }

        newScene.setCode(scene.getCode());
        newScene.setId(scene.getId());
        newScene.setName(scene.getName());
        newScene.setMatchType(scene.getMatchType());
        newScene.setBoundForPanel(scene.isBoundForPanel());
        newScene.setEnabled(scene.isEnabled());
        newScene.setTop(scene.isTop());
        newScene.setLocalLinkage(scene.isLocalLinkage());

        this.currentScene = newScene;
    }

    /**
     * Result callback for loadScenes: onLoaded after a successful fetch, onFailed with the SDK's
     * error code and message otherwise.
     */
    public interface SceneDataRequestListener {
        void onLoaded();
        void onFailed(String errorCode, String errorMsg);
    }

    /**
     * When there is no current home (id 0), this returns without calling the listener at all. On
     * success the new lists are filled in full before being assigned to the fields, so readers
     * never see a half-built list.
     */
    public void loadScenes(SceneDataRequestListener listener) {
        long homeId = CurrentHomeHelper.getHomeId();
        if(homeId == 0) {
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> scenes) {
                hasTopScene = false;
                List<SmartSceneBean> manuals = new ArrayList<>();
                List<SmartSceneBean> conditions = new ArrayList<>();
                for (SceneBean sceneBean : scenes) {
                    SmartSceneBean smartSceneBean = new SmartSceneBean();
                    smartSceneBean.setEnabled(sceneBean.isEnabled());
                    smartSceneBean.setActions(sceneBean.getActions());
                    smartSceneBean.setBackground(sceneBean.getBackground());
                    smartSceneBean.setCode(sceneBean.getCode());
                    smartSceneBean.setId(sceneBean.getId());
                    smartSceneBean.setName(sceneBean.getName());
                    smartSceneBean.setConditions(sceneBean.getConditions());
                    smartSceneBean.setTop(sceneBean.isStickyOnTop());
                    smartSceneBean.setMatchType(sceneBean.getMatchType());
                    smartSceneBean.setBoundForPanel(sceneBean.isBoundForPanel());
                    smartSceneBean.setPreConditions(sceneBean.getPreConditions());
                    smartSceneBean.setLocalLinkage(sceneBean.isLocalLinkage());
                    // For example, a scene whose conditions are null or an empty list goes to
                    // manuals, while one with a single condition goes to conditions.
                    if (sceneBean.getConditions() == null || sceneBean.getConditions().size() == 0) {
                        if (smartSceneBean.isTop()) {
                            hasTopScene = true;
                        }
                        manuals.add(smartSceneBean);
                    } else {
                        conditions.add(smartSceneBean);
                    }
                    // Entries are only added or overwritten here. Ids absent from the new result
                    // stay in the map until clear() is called.
                    scenesById.put(sceneBean.getId(), smartSceneBean);
                }
                SceneDataModelManager.this.manualScenes = manuals;
                SceneDataModelManager.this.conditionScenes = conditions;
                listener.onLoaded();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                listener.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * The lists and the map are emptied in place, so references handed out earlier by the getters
     * also become empty.
     */
    public void clear() {
        if(manualScenes != null) {
            manualScenes.clear();
        }

        if(conditionScenes != null) {
            conditionScenes.clear();
        }

        if(scenesById != null) {
            scenesById.clear();
        }

        if(currentScene != null) {
            currentScene = null;
        }
    }

}
