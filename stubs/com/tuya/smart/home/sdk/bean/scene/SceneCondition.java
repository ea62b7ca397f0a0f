/*
 * Stand-in for the home SDK's SceneCondition bean. Scenes only hold and reorder these, so it has no fields.
 */
package com.tuya.smart.home.sdk.bean.scene;

public class SceneCondition {
}
