/*
 * Reports the screen width in pixels, taken from the display metrics of the context's resources.
 */
package com.bralazo.moodyx.All;

import android.content.Context;

public class Utils {
    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
