package com.jalnoren.app;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.plugin.agesetting.ui.AgeSettingActivity;
import com.jalnoren.start.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app from the manifest boots and runs its plugins with the main activity, once per main activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appBootsAndRunsItsPlugins() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        Activity main = controller.get();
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

        // a re-created main activity runs each plugin once: one age page, one splash that closes
        controller.recreate();
        Activity again = controller.get();
        assertSame(again, App.get().mainActivity);
        assertEquals(AgeSettingActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(1, splashes(again));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, splashes(again));
    }

    private static int splashes(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            count += content.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return count;
    }
}
