package com.jalnoren.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner ad view. BannerManager tells it its activity and passes that activity's resume and
 * pause on; a banner that refreshes or plays stops while paused.
 */
public class BaseBanner extends FrameLayout {
    protected String activityName;
    protected boolean paused;

    public BaseBanner(Context context) {
        super(context);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }
}
