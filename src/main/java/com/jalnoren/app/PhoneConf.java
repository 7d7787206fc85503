package com.jalnoren.app;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts for layouts sized in design units: one unit is the shorter screen side over 1080.
 */
public class PhoneConf {
    private final float unitSize;

    PhoneConf(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        unitSize = Math.min(dm.widthPixels, dm.heightPixels) / 1080f;
    }

    public float getUnitSize() {
        return unitSize;
    }
}
