/*
 * Stand-in for the Twitter sign-in plug-in: sign-in services are not rebuilt here, so it only
 * registers its login service with SocialLoginPluginManager.
 */
package com.tuya.smart.twitterlogin;

import unnamed.SocialLoginPluginManager;

public class TwitterPlugin extends SocialLoginPluginManager.SocialLoginPlugin {
    public static class TwitterLoginService {
    }

    @Override
    public void init() {
        register(TwitterLoginService.class, new TwitterLoginService());
    }
}
