/*
 * Makes two API calls for the splash screen. queryExperience asks for the account's experience
 * status without a session. queryAdList requests the ad list for a given screen size. Results
 * reach the caller's listener asynchronously, parsed into an ExperienceBean or a list of
 * SplashAdBean.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.ArrayList;

public class SplashBusiness extends Business {

    public void queryExperience(final ResultListener<ExperienceBean> listener) {
        L.d("Business", "queryCountryList: query is experience");
        ApiParams apiParams = new ApiParams("tuya.m.app.experience.get", "1.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, ExperienceBean.class, listener);
    }

    public void queryAdList(int width, int height, final ResultListener<ArrayList<SplashAdBean>> listener) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("width", width);
        jsonObject.put("height", height);
        ApiParams apiParams = new ApiParams("tuya.m.app.ad.list", "1.0");
        // A session is required only when a user is logged in; logged-out requests go without one.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            apiParams.setSessionRequire(true);
        } else {
            apiParams.setSessionRequire(false);
        }

        // Width and height travel together as a single JSON object string under inputJson.
        apiParams.putPostData("inputJson", jsonObject.toJSONString());
        asyncArrayList(apiParams, SplashAdBean.class, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
