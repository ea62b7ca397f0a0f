/*
 * Stand-in for the Facebook sign-in plug-in: sign-in services are not rebuilt here, so it only
 * registers its login service with SocialLoginPluginManager.
 */
package com.tuya.smart.facebook_login;

import unnamed.SocialLoginPluginManager;

public class FacebookPlugin extends SocialLoginPluginManager.SocialLoginPlugin {
    public static class FacebookLoginService {
    }

    @Override
    public void init() {
        register(FacebookLoginService.class, new FacebookLoginService());
    }
}
