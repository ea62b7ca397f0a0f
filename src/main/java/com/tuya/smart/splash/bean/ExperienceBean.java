/*
 * Plain mutable holder with two flags, both false until their setters run, mirroring the pair that
 * SplashServiceImpl keeps statically.
 */
package com.tuya.smart.splash.bean;

/**
 * The cloud's answer on the experience account: whether it is one, and whether it has expired.
 */
public class ExperienceBean {
    private boolean experience;
    private boolean expire;

    public boolean isExperience() {
        return experience;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }
}
