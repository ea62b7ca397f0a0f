/*
 * Stand-in for the home SDK's SceneTask bean. Scenes only hold and reorder these, so it has no fields.
 */
package com.tuya.smart.home.sdk.bean.scene;

public class SceneTask {
}
