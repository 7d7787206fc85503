package com.jalnoren.start;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The game's main activity: a plain screen the platform puts its views over. */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
