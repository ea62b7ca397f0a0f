/*
 * Tests the splash logic against the test cloud in three parts. It checks the experience and
 * expire flags set from the experience api. It checks that ad fetching saves the list and
 * downloads images to the cache folder only on Wi-Fi. It checks that the current ad is chosen by
 * time window and user. The flags and the logged-in user are static, so tearDown resets them, and
 * each test gets its own cloud.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.splash.bean.SplashAdBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private TestCloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new TestCloud();
    }

    @After
    public void tearDown() {
        cloud.close();
        TuyaHomeSdk.getUserInstance().setUser(null);
        SplashServiceImpl.setIsExperience(false);
        SplashServiceImpl.setIsExpire(false);
    }

    /**
     * An empty uid marks an ad for any user, as the time-and-user test relies on.
     */
    private static SplashAdBean ad(String id, String uid, String uri, long startTime, long endTime) {
        SplashAdBean ad = new SplashAdBean();
        ad.setId(id);
        ad.setUid(uid);
        ad.setUri(uri);
        ad.setStartTime(startTime);
        ad.setEndTime(endTime);
        return ad;
    }

    /**
     * Makes the shadow ConnectivityManager report a connected active network of the given type,
     * which is what the Wi-Fi check and network checks read.
     */
    private void setNetwork(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void experienceFlagsFollowTheCloudAndStayOnFailureOrNull() throws Exception {
        SplashPresenter presenter = new SplashPresenter(app);
        cloud.replies.put("tuya.m.app.experience.get", "{\"success\":true,\"result\":{\"experience\":true,\"expire\":false}}");
        // Expire is set first so the wait has a change to watch for: the reply's expire false must
        // clear it, while experience true sets the other flag.
        SplashServiceImpl.setIsExpire(true);
        presenter.checkExperience();
        TestCloud.waitUntil(() -> !SplashServiceImpl.isExpire());
        assertTrue(SplashServiceImpl.isExperience());
        // The experience request is sent without a session.
        assertFalse(cloud.requests.get(0).getBooleanValue("session"));

        // A failure and a success without a result must both leave the flags as the first reply
        // set them. That makes three requests in all.
        for (String reply : Arrays.asList("{\"success\":false,\"errorCode\":\"E\",\"errorMsg\":\"down\"}", "{\"success\":true}")) {
            cloud.replies.put("tuya.m.app.experience.get", reply);
            presenter.checkExperience();
            TestCloud.awaitAnswer();
            assertTrue(SplashServiceImpl.isExperience());
            assertFalse(SplashServiceImpl.isExpire());
        }
        assertEquals(3, cloud.requests.size());
    }

    @Test
    public void fetchedAdsAreCachedAndDownloadedOnWifiOnly() throws Exception {
        // Both ads run from time 1 to Long.MAX_VALUE, so they are current. The server serves a.png
        // but answers 404 for missing.png.
        String ads = JSON.toJSONString(Arrays.asList(
                ad("1", "", cloud.url("/files/a.png"), 1, Long.MAX_VALUE),
                ad("2", "", cloud.url("/files/missing.png"), 1, Long.MAX_VALUE)));
        cloud.replies.put("tuya.m.app.ad.list", "{\"success\":true,\"result\":" + ads + "}");
        // The image is expected under the last segment of its URL. old.png is an earlier file that
        // saving a new ad list must delete.
        File cached = new File(SplashAdCacheProxy.cacheDir, "a.png");
        File stale = new File(SplashAdCacheProxy.cacheDir, "old.png");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // With a user logged in, the ad request must carry a session.
        TuyaHomeSdk.getUserInstance().setUser(new TuyaHomeSdk.User("u1"));

        new SplashPresenter(app).fetchSplashAds(1080, 1920);
        TestCloud.waitUntil(cached::exists);
        assertFalse(stale.exists());
        assertEquals("1", SplashAdCacheProxy.getCurrentAd().getId());
        assertTrue(cloud.requests.get(0).getBooleanValue("session"));
        // Width and height are posted as a JSON string in inputJson and compared after parsing, so
        // key order does not matter.
        assertEquals(JSON.parseObject("{\"width\":1080,\"height\":1920}"), JSON.parseObject(cloud.lastPostData().getString("inputJson")));
        // The sleep gives the 404 download time to run; it must leave no file behind.
        Thread.sleep(200);
        assertFalse(new File(SplashAdCacheProxy.cacheDir, "missing.png").exists());

        // An empty list must delete the cached image and leave no current ad.
        cloud.replies.put("tuya.m.app.ad.list", "{\"success\":true,\"result\":[]}");
        new SplashPresenter(app).fetchSplashAds(1080, 1920);
        TestCloud.awaitAnswer();
        assertFalse(cached.exists());
        assertNull(SplashAdCacheProxy.getCurrentAd());

        cloud.replies.put("tuya.m.app.ad.list", "{\"success\":true,\"result\":" + ads + "}");
        // On mobile data with no user, the request has no session and the list is still saved, so
        // ad 1 is current again. Its image must not be downloaded, and it stays absent after the
        // empty-list fetch deleted it.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        TuyaHomeSdk.getUserInstance().setUser(null);
        new SplashPresenter(app).fetchSplashAds(1080, 1920);
        TestCloud.awaitAnswer();
        assertFalse(cloud.requests.get(2).getBooleanValue("session"));
        assertEquals("1", SplashAdCacheProxy.getCurrentAd().getId());
        Thread.sleep(200);
        assertFalse(cached.exists());
    }

    @Test
    public void currentAdMatchesTimeAndUser() {
        assertNull(SplashAdCacheProxy.getCurrentAd());
        // Four ads are saved. anyone is for all users from time 1. u1 is only for user u1 from
        // time 2. past ended at time 4. future starts at Long.MAX_VALUE - 1, so it has not begun.
        SplashAdCacheProxy.saveAds(new ArrayList<>(Arrays.asList(
                ad("anyone", "", "a", 1, Long.MAX_VALUE),
                ad("u1", "u1", "b", 2, Long.MAX_VALUE),
                ad("past", "", "c", 3, 4),
                ad("future", "", "d", Long.MAX_VALUE - 1, Long.MAX_VALUE))));
        assertEquals("anyone", SplashAdCacheProxy.getCurrentAd().getId());
        TuyaHomeSdk.getUserInstance().setUser(new TuyaHomeSdk.User("u1"));
        // While u1 is logged in, its own ad is chosen over the general one. Another user, u2,
        // falls back to the general ad.
        assertEquals("u1", SplashAdCacheProxy.getCurrentAd().getId());
        TuyaHomeSdk.getUserInstance().setUser(new TuyaHomeSdk.User("u2"));
        assertEquals("anyone", SplashAdCacheProxy.getCurrentAd().getId());

        // An ad list whose every window has ended gives no current ad.
        SplashAdCacheProxy.saveAds(new ArrayList<>(Arrays.asList(ad("past", "", "c", 3, 4))));
        assertNull(SplashAdCacheProxy.getCurrentAd());
    }
}
