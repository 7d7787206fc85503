// Stand-in for the Magina autolayout library (com.superdo.magina.autolayout), not served by Maven Central.
package com.superdo.magina.autolayout.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Magina autolayout library's LayoutUtil (not served by Maven Central): sizes a
 * view inside a RelativeLayout from design units, one unit being the shorter screen side / 1080.
 */
public class LayoutUtil {

    private static float unit(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / 1080f;
    }

    public static void adapterView4RL(View view, float width, float height) {
        adapterView4RL(view, width, height, 0f, 0f, 0f, 0f);
    }

    public static void adapterView4RL(View view, float width, float height,
                                      float left, float top, float right, float bottom) {
        float u = unit(view);
        ViewGroup.LayoutParams old = view.getLayoutParams();
        RelativeLayout.LayoutParams lp = old instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) old
                : old == null ? new RelativeLayout.LayoutParams(0, 0) : new RelativeLayout.LayoutParams(old);
        lp.width = Math.round(width * u);
        lp.height = Math.round(height * u);
        lp.setMargins(Math.round(left * u), Math.round(top * u), Math.round(right * u), Math.round(bottom * u));
        view.setLayoutParams(lp);
    }
}
