/*
 * Reads display sizes from the context's resources: the screen width in pixels, and the status bar
 * height from the platform's status_bar_height dimension.
 */
package util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The system's status bar height in pixels, 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the id > 0 check.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
