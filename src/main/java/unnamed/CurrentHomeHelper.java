/*
 * Reads the current home id, which the preferences store as a string under KEY_CURRENT_HOME_ID.
 */
package unnamed;

import android.text.TextUtils;

import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

public class CurrentHomeHelper {
    public static final String KEY_CURRENT_HOME_ID = "current_home_id";

    /**
     * The id of the current home kept in the preferences, 0 when there is none.
     */
    public static long getHomeId() {
        String homeId = PreferencesGlobalUtil.getString(KEY_CURRENT_HOME_ID);
        // Null or empty gives 0; otherwise the string is parsed, so "42" gives 42, and a
        // non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(homeId) ? 0 : Long.parseLong(homeId);
    }
}
