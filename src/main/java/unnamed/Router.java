/*
 * Maps a route name to an implicit ACTION_VIEW intent whose data uri is SCHEME plus the target, so
 * any activity that declares that scheme and host receives it together with the request's extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a route as an activity start: the activity that handles router://target, with the
 * request's strings as extras.
 */
public class Router {
    public static final String SCHEME = "router";

    public static void open(RouteRequest request) {
        Context context = request.getContext();
        // The target becomes the host of the data uri, so target "panel" is matched by host panel.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + request.getTarget()));
        intent.putExtras(request.getExtras());
        // Outside an activity there is no task to start it in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
