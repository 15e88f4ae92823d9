package com.at.textileduniya.commons;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size of the display the Context belongs to.
 */
public class ScreenSizeUtils {

    private DisplayMetrics mMetrics;

    public ScreenSizeUtils(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Display width in dp.
     */
    public float GET_widthdp() {
        return mMetrics.widthPixels / mMetrics.density;
    }
}
