/*
 * Swapping the arguments gives descending order, and Long.compare can't overflow the way a
 * subtraction could; of starts 100 and 200, 200 sorts first.
 */
package unnamed;

import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.Comparator;

/**
 * Orders ads by start time, the latest first.
 */
public class SplashAdComparator implements Comparator<SplashAdBean> {
    @Override
    public int compare(SplashAdBean first, SplashAdBean second) {
        return Long.compare(second.getStartTime(), first.getStartTime());
    }
}
