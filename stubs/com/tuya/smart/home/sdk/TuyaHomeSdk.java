/*
 * Stand-in for the home SDK. Sign-in is a plain holder that a test or run sets (signed out until
 * then); the scene manager asks the cloud stand-in (Business) for a home's scenes.
 */
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TuyaHomeSdk {
    private static final UserInstance USER_INSTANCE = new UserInstance();
    private static final SceneManager SCENE_MANAGER = new SceneManager();

    public static UserInstance getUserInstance() {
        return USER_INSTANCE;
    }

    public static SceneManager getSceneManagerInstance() {
        return SCENE_MANAGER;
    }

    public static class User {
        private final String uid;

        public User(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    public static class UserInstance {
        private User user;

        public boolean isLogin() {
            return user != null;
        }

        public User getUser() {
            return user;
        }

        /** Signs in as the given user, or out with null. */
        public void setUser(User user) {
            this.user = user;
        }
    }

    public static class SceneManager {
        public void getSceneList(long homeId, final ITuyaResultCallback<List<SceneBean>> callback) {
            ApiParams params = new ApiParams("tuya.m.scene.list", "1.0");
            params.setSessionRequire(true);
            params.putPostData("homeId", homeId);
            new Business().asyncArrayList(params, SceneBean.class, new Business.ResultListener<ArrayList<SceneBean>>() {
                @Override
                public void onFailure(BusinessResponse response, ArrayList<SceneBean> result, String api) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<SceneBean> result, String api) {
                    callback.onSuccess(result);
                }
            });
        }
    }
}
