/*
 * Callbacks SplashDownloader makes on its caller's thread: one start, then either finish or error.
 */
package com.tuya.smart.splash.util;

public interface IDownLoaderListener {
    void onDownloadStart(int downloadStatus);

    void onDownloadError(int errorCode, String errorMsg);

    void onDownloadFinish();
}
