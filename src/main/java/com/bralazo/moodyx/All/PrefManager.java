/*
 * Gives the grid's column count, fixed at two.
 */
package com.bralazo.moodyx.All;

import android.content.Context;

public class PrefManager {
    private static final int NUM_OF_COLUMNS = 2;

    public PrefManager(Context context) {
    }

    public int getNoOfGridColumns() {
        return NUM_OF_COLUMNS;
    }
}
