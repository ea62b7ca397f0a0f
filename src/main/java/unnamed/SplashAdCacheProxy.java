/*
 * Caches the fetched splash ad list as JSON in global preferences and picks the ad to show now.
 * getCurrentAd keeps ads whose time window contains the current time and whose uid matches the
 * logged-in user or is empty. It sorts them with SplashAdComparator and returns the first, or null
 * when none qualify. cacheDir is where SplashPresenter keeps ad files, and cacheFileUri is the
 * same path as a file URI.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.Collections;

public class SplashAdCacheProxy {
    /**
     * Resolved once at class load from AppHolder's context, so that context must exist before this
     * class is first used.
     */
    public static final String cacheDir = AppHolder.getAppContext().getCacheDir().getPath() + "/splash";
    // add file:// header
    public static final String cacheFileUri = "file://" + cacheDir;

    public static void saveAds(ArrayList<SplashAdBean> data) {
        // A null list leaves the previous cache untouched; an empty list is saved, after which
        // getCurrentAd finds nothing.
        if(data == null) {
            return;
        }

        String dataStr = JSON.toJSONString(data);
        L.i("Splash-AdCacheProxy", "saveData: " +dataStr);
        saveJson(dataStr);
    }

    private static void saveJson(String dataStr) {
        PreferencesGlobalUtil.set("ad_splash_cache", dataStr);
    }

    private static ArrayList<SplashAdBean> loadAds() {
        String json = PreferencesGlobalUtil.getString("ad_splash_cache");
        // Nothing cached gives null, which getCurrentAd treats like an empty list.
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        return (ArrayList<SplashAdBean>) JSONArray.parseArray(json, SplashAdBean.class);
    }

    public static SplashAdBean getCurrentAd() {
        // get time and uid to match local list
        ArrayList<SplashAdBean> allList = loadAds();
        ArrayList<SplashAdBean> currentAdList = new ArrayList<>();
        if(allList == null || allList.size() == 0) {
            return null;
        }
        SplashAdBean bean = null;
        for (SplashAdBean adbean: allList) {
            long start = adbean.getStartTime();
            long end = adbean.getEndTime();
            long current = System.currentTimeMillis();
            // Both bounds are exclusive: with start 1000 and end 2000, a current time of 1500
            // matches, but 1000 or 2000 does not.
            if(current > start && current < end) {
                // When logged in, an ad matches if its uid equals the user's uid or is empty; when
                // logged out, only ads with an empty uid match.
                if(TuyaHomeSdk.getUserInstance().isLogin()) {
                    if(TuyaHomeSdk.getUserInstance().getUser().getUid().equals(adbean.getUid())) {
                        // match time uid
                        currentAdList.add(adbean);
                        L.i("Splash-AdCacheProxy", "login ，id : " + adbean.getId() + " time and uid match");
                    } else if(TextUtils.isEmpty(adbean.getUid())) {
                        // add it too
                        currentAdList.add(adbean);
                        L.i("Splash-AdCacheProxy", "login ，id : " + adbean.getId() + " time match, uid is empty mat hc");
                    } else {
                        L.i("Splash-AdCacheProxy", "login ，id : " + adbean.getId() + " time match, uid not match");
                    }

                } else {
                    if(TextUtils.isEmpty(adbean.getUid())) {
                        L.i("Splash-AdCacheProxy", "not login，id : " + adbean.getId() + " time match, uid are empty，match");
                        currentAdList.add(adbean);
                    } else {
                        L.i("Splash-AdCacheProxy", "not login，id : " + adbean.getId() + " time match , uid not match");
                    }
                }
            } else {
                L.i("Splash-AdCacheProxy", "id : " + adbean.getId() + " time not match");
            }
        }
        // SplashAdComparator sets the order, and the first item after sorting is the one returned.
        Collections.sort(currentAdList, new SplashAdComparator());
        if(currentAdList.size() > 0) {
            bean = currentAdList.get(0);
            L.i("Splash-AdCacheProxy", "select id : " + bean.getId());
        }
        return bean;
    }
}
