/*
 * Tests the startup splash the plugins lay over an activity's content. splash() finds it as the
 * last child of android.R.id.content when that child is an ImageView. BBAdSystemPao.setADData("1",
 * ...) supplies the served startup ad as JSON; it is set empty before each test so the default
 * image shows. The tests follow the countdown with the main looper clock, the click path that
 * opens the ad's URL, and the rules StartupAdRepository keeps for which media bean is current,
 * with Umeng log lines telling what was reported.
 */
package com.jalnoren.plugin.startupview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.plugin.startupview.data.StartupAdRepository;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupViewTest {

    @Before
    public void noServedData() {
        BBAdSystemPao.setADData("1", "");
    }

    private static View splash(Activity main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        // Null once the splash has been removed and some other view is last.
        return last instanceof ImageView ? last : null;
    }

    private static boolean umeng(String id, String text) {
        // Unlike an exact match, this needs only the id as prefix and the text anywhere in the
        // message.
        return ShadowLog.getLogsForTag("Umeng").stream().anyMatch(i -> i.msg.startsWith("onEvent " + id) && i.msg.contains(text));
    }

    private static void idle(long ms) {
        // Advances the main looper clock by the given time and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A game activity that sets its own content after the plugins' onCreate. */
    public static class Game extends Activity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            // Content is set only after the plugins have run in onCreate, yet the splash must
            // still end up as the last child.
            setContentView(new android.widget.FrameLayout(this));
        }
    }

    @Test
    public void splashCountsDownPausesAndCloses() {
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Activity main = controller.get();
        ImageView splash = (ImageView) splash(main);
        assertNotNull(splash.getDrawable()); // the default startup image
        assertTrue(umeng("1EA67A5C5EF170FCD61A836A33586831", "渠道_"));
        assertTrue(umeng("be020d6b708e4574ade12ccdad3e3d21", "默认图"));
        // Time counted so far: 1500 ms. The 10000 ms while paused must not count.
        idle(1500);
        controller.pause();
        idle(10000);
        controller.resume();
        idle(500);
        // After resume, 2000 ms have counted and the splash is still shown.
        assertSame(splash, splash(main));
        idle(1000);
        // At 3000 ms counted the splash is gone, so the countdown ends between 2000 and 3000 ms of
        // resumed time.
        assertNull(splash(main));
    }

    @Test
    public void clickReportsAndOpens() {
        // openType "1" with a url is reported as a web page open on click.
        BBAdSystemPao.setADData("1", "{\"adID\":\"a1\",\"adType\":\"1\",\"mediaType\":\"1\",\"openType\":\"1\",\"url\":\"http://127.0.0.1/a\"}");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(umeng("be020d6b708e4574ade12ccdad3e3d21", "{通龄=a1}"));
        // A click removes the splash at once, then reports and opens the ad.
        splash(main).performClick();
        assertNull(splash(main));
        assertTrue(umeng("488cada247f640ce814cf72f51e115ff", "{通龄=a1}"));
        assertTrue(umeng("1FD7C4302E61FF600854C46B6B803CA1", "网页"));
        Intent open;
        // Other started intents are skipped until the ACTION_VIEW one; if none is found, open
        // becomes null and the loop throws.
        do open = shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(open.getAction()));
        assertEquals("http://127.0.0.1/a", open.getDataString());
    }

    @Test
    public void repositoryRules() {
        Robolectric.buildActivity(Activity.class).setup(); // AdManager loads the local config
        StartupAdRepository r = StartupAdRepository.INSTANCE;
        // Type "3" is the default image's media bean.
        assertEquals("3", r.getCurrentMediaBean().getAdType());
        assertTrue(r.isDefaultImageReady());
        BBAdSystemPao.setADData("1", "{\"adID\":\"a2\"}");
        assertEquals("3", r.getCurrentMediaBean().getAdType()); // the splash on the screen shows the default
        idle(5000);
        // The new data becomes current only after the 5000 ms, once the splash showing the default
        // has run its course.
        assertEquals("a2", r.getCurrentMediaBean().getAdID());
        // The self-media switch reads as closed until "ad_startup_state" holds "1".
        assertTrue(r.isSelfMediaSwitchClosed());
        SpUtil.putString("ad_startup_state", "1");
        assertFalse(r.isSelfMediaSwitchClosed());
    }
}
