/*
 * Mutable holder that HomepagePresenter reads: it sends devId with each switch request and writes
 * switchOn only after the cloud confirms. A new bean has a null id and switchOn false.
 */
package com.tuya.smart.homepage.view.bean;

/**
 * A homepage item: the device it shows and that device's switch state.
 */
public class HomeItemUIBean {
    private String devId;
    private boolean switchOn;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
