/*
 * Shows or hides a view; hiding uses GONE, so the view also gives up its layout space.
 */
package unnamed;

import android.view.View;

public class ViewUtil {
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
