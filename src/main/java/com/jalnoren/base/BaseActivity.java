package com.jalnoren.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalnoren.app.App;

/**
 * A page of the platform: sets its rotation, shows the view from initContentView, then runs
 * initView.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setScreenRotation();
        setContentView(initContentView());
        initView();
    }

    /** Follows the game's orientation unless a page sets its own. */
    protected void setScreenRotation() {
        setRequestedOrientation(App.get().isScreenVertical
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    protected abstract View initContentView();

    protected void initView() {
    }

    protected View findView(int id) {
        return findViewById(id);
    }
}
