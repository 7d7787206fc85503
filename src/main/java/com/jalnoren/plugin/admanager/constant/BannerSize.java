package com.jalnoren.plugin.admanager.constant;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.utils.UIUtil;

/**
 * Banner size codes and the layout params that put the banner container at the bottom of the
 * activity: the standard 320x50 dp banner centred, or full width on a phone in portrait.
 */
public class BannerSize {
    public static final int STANDARD_SIZE = 1;
    public static final int PHONE_PORTRAIT_SIZE = 2;

    public static ViewGroup.LayoutParams getLayoutParams(int size) {
        int width = size == PHONE_PORTRAIT_SIZE
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : UIUtil.dip2Px(AdConstants.BANNER_WIDTH_DP + AdConstants.CLOSE_BUTTON_WIDTH_DP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, UIUtil.dip2Px(AdConstants.BANNER_HEIGHT_DP));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return params;
    }
}
