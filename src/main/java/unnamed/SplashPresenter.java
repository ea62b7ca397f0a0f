/*
 * Fetches splash data from the server and maintains the local ad file cache. checkExperience
 * stores the account's experience and expiry flags in SplashServiceImpl. fetchSplashAds saves the
 * returned list through SplashAdCacheProxy and deletes cached files the list no longer names. On
 * Wi-Fi it then downloads every listed ad's uri into the cache directory through TuyaExecutor,
 * skipping the round when the static flag shows one already running.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.util.IDownLoaderListener;

import java.util.ArrayList;
import java.util.Vector;

public class SplashPresenter extends BasePresenter {
    /**
     * Shared by both queries; an experience response calls its onDestroy, and so does the
     * presenter's onDestroy.
     */
    SplashBusiness business = new SplashBusiness();
    private Context context;

    /**
     * Static, so the guard spans all presenter instances. Set when a download round starts and
     * cleared when it ends.
     */
    private static volatile boolean isDownloading;

    public SplashPresenter(Context context) {
        this.context = context;
    }

    /**
     * Flags are stored only when the response carries a bean; a null bean leaves the previous
     * values.
     */
    public void checkExperience() {
        if (business != null) {
            business.queryExperience(new Business.ResultListener<ExperienceBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ExperienceBean experienceBean, String api) {
                    L.i("SplashPresenter", "checkIsPerience onFailure:" + businessResponse.getErrorMsg());
                    business.onDestroy();
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ExperienceBean experienceBean, String api) {
                    if (experienceBean != null) {
                        boolean isExperience = experienceBean.isExperience();
                        boolean isExpire = experienceBean.isExpire();
                        SplashServiceImpl.setIsExperience(isExperience);
                        SplashServiceImpl.setIsExpire(isExpire);
                        business.onDestroy();
                        L.i("SplashPresenter", "checkIsPerience onSuccess");
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (business != null) {
            business.onDestroy();
        }
    }

    /**
     * A failure only logs, leaving the cached list and files as they were.
     */
    public void fetchSplashAds(int w, int h) {
        if(business == null) {
            return;
        }
        business.queryAdList(w, h, new Business.ResultListener<ArrayList<SplashAdBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SplashAdBean> splashAdBeans, String api) {
                L.e("Splash-SplashPresenter", "getAdSplashs onFailure： " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SplashAdBean> splashAdBeans, String api) {
                L.i("Splash-SplashPresenter", "getAdSplashs onSuccess");
                processAdList(splashAdBeans);
            }
        });
    }

    /**
     * A null list skips saving and pruning but still reaches the Wi-Fi check, where the download
     * loop is then skipped.
     */
    private void processAdList(final ArrayList<SplashAdBean> ads) {
        SplashAdCacheProxy.saveAds(ads);
        if(ads != null) {
            // match the fetched list against the locally cached files
            Vector<String> localFiles = FileCacheUtil.listFileNames(SplashAdCacheProxy.cacheDir);
            if(ads.size() == 0) {
                // delete all cache
                for (String file: localFiles) {
                    FileCacheUtil.deleteFile(SplashAdCacheProxy.cacheDir + "/" + file);
                }
            } else {
                // ref to net data to match file: cached files that the list no longer names are
                // deleted
                for (SplashAdBean adBean: ads) {
                    // Example: the cache holds a.jpg and b.jpg and the list names a.jpg and c.jpg;
                    // a.jpg is removed from localFiles and kept, b.jpg is deleted, and c.jpg is
                    // left for the download.
                    String name = FileCacheUtil.getFileName(adBean.getUri());
                    if(localFiles.remove(name)) {
                        L.i("Splash-SplashPresenter", "the file：" + name + "  has cache ,don't delete");
                    }
                }
                for (String file: localFiles) {
                    FileCacheUtil.deleteFile(SplashAdCacheProxy.cacheDir + "/" + file);
                }
            }
        }

        // Downloads only on Wi-Fi; on other networks the cache is pruned but not refilled.
        if(NetworkChecker.isWifi(context)){ //Wi-Fi
            // Skips this round while an earlier round is still running.
            if(isDownloading) {
                L.e("Splash-SplashPresenter", "DOWNLOAD_STATUS_DOWNLOADING ");
                return;
            }
            // Set before the task is queued, so a call arriving in the meantime sees the round as
            // running.
            isDownloading = true;
            L.i("Splash-SplashPresenter", "Wi-Fi环境");
            TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                @Override
                public void run() {
                    SplashDownloader splashDownloader = new SplashDownloader();
                    splashDownloader.setDownloadListener(new IDownLoaderListener() {
                        @Override
                        public void onDownloadStart(int downloadStatus) {
                            isDownloading = true;
                        }

                        @Override
                        public void onDownloadError(int errorCode, String errorMsg) {
                            L.i("Splash-SplashPresenter", "onDownloadError:" + errorCode + "   errorMsg:" + errorMsg);
                        }

                        @Override
                        public void onDownloadFinish() {
                            L.i("Splash-SplashPresenter", "onDownloadFinish");
                        }
                    });
                    // Each uri is downloaded into cacheDir in list order, and the flag is cleared
                    // once the loop returns.
                    if (ads != null) {
                        for (SplashAdBean adBean: ads) {
                            splashDownloader.download(adBean.getUri(), SplashAdCacheProxy.cacheDir);
                        }
                    }
                    isDownloading = false;
                }
            });
        } else {
            L.i("Splash-SplashPresenter", "network is not Wi-Fi，don't download");
        }
    }
}
