/*
 * Converts dp to pixels with the display density; at density 2.75, 30dp is 82.5 + 0.5, truncated
 * to 83.
 */
package unnamed;

import android.content.Context;

public class DensityUtil {
    /**
     * Rounds to the nearest pixel.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
