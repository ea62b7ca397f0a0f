/*
 * Plain mutable holder. SplashDownloader caches the image under FileCacheUtil.getFileName of uri,
 * so the uri's last path segment is the ad's name in the cache folder.
 */
package com.tuya.smart.splash.bean;

/**
 * A splash ad: its image uri, the window it shows in (ms), and the user it is for (empty for all).
 */
public class SplashAdBean {
    private String id;
    private String uid;
    private String uri;
    /**
     * Both times are 0 until set; SplashAdComparator sorts on startTime alone.
     */
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
