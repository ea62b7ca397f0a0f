/*
 * Builder for a Router call: context and target are fixed at construction, and putString adds
 * extras and returns this so calls chain.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route to open: the target's name and the strings that go with it.
 */
public class RouteRequest {
    private final Context context;
    private final String target;
    private final Bundle extras = new Bundle();

    public RouteRequest(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public RouteRequest putString(String key, String value) {
        // A repeated key replaces the earlier value, as Bundle does.
        extras.putString(key, value);
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Returns the field itself, so changes made through it show up in the request; Router hands it
     * straight to the intent.
     */
    public Bundle getExtras() {
        return extras;
    }
}
