/*
 * Adds one flag to the scene bean; the scene managers here edit the lists of
 * SceneDataModelManager's current SmartSceneBean in place, and top stays false until set.
 */
package com.tuya.smart.scene.house.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

/**
 * A scene as the scene screens show and edit it: the cloud's scene, and whether it is pinned on
 * top of the manual scenes.
 */
public class SmartSceneBean extends SceneBean {
    private boolean top;

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
