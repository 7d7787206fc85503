package com.jalnoren.app;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.plugin.agesetting.ui.AgeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J0: the app from the manifest boots and runs its plugins with the main activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void j0_appBootsAndRunsItsPlugins() {
        Activity main = Robolectric.buildActivity(com.jalnoren.start.GameActivity.class).setup().get();
        assertSame(main, App.get().mainActivity);
        assertEquals("A001", App.get().channel);
        // AdManager: AdRequestManager.init() ran
        assertTrue(ShadowLog.getLogsForTag("Jalnoren_AD").stream().anyMatch(l -> l.msg.equals("adManager init")));
        // AgeSetting: with no saved year its page opens over the main activity
        assertEquals(AgeSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // StartupView: its splash lies over the game
        ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
    }
}
