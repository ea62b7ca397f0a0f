/*
 * Opens the "home" route through Router, with killOther set to "true".
 */
package unnamed;

import android.content.Context;

public class HomeProviderLauncher {

    private static String providerName = "HomeProvider";

    public void launchHome(Context context){
        Router.open(new RouteRequest(context, "home").putString("killOther", "true"));
    }

}
