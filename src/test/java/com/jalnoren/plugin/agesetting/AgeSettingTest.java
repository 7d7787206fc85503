/*
 * Drives the age-setting page under Robolectric: booting a plain activity with no stored age is
 * expected to start AgeSettingActivity, and the tests then pick rows on the WheelListView, press
 * the OK layout and check the birth year written to SpUtil under "AD_AGE_YEAR" and the answer of
 * AgeSettingPao.isLowAge. openFromBoot both checks that redirect and drains the main looper, so
 * the page's posted work has run before any view is touched. The drag helper feeds slow touch
 * sequences to the wheel so that it settles on a row without flinging.
 */
package com.jalnoren.plugin.agesetting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.plugin.agesetting.ui.AgeSettingActivity;
import com.jalnoren.plugin.agesetting.widget.WheelListView;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgeSettingTest {
    /**
     * Read once when the class loads; every expected stored value is this year minus the chosen
     * age, for example age 8 stores YEAR - 8.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private static AgeSettingActivity openFromBoot() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // If the boot started nothing, next is null and the following line fails, so this also
        // proves some activity was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AgeSettingActivity.class.getName(), next.getComponent().getClassName());
        AgeSettingActivity page = Robolectric.buildActivity(AgeSettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static int okColor(Activity page) {
        // The OK layout's background fill color is how the page shows enabled versus disabled, so
        // tests compare this default color before and after a valid choice.
        return ((GradientDrawable) page.findViewById(R.id.lay_ok).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void firstBootAsksAgeAndStoresIt() {
        AgeSettingActivity page = openFromBoot();
        assertEquals("请选择你的年龄", page.<android.widget.TextView>findViewById(R.id.tv_title).getText().toString());
        int disabled = okColor(page);
        // With the "--" row selected, neither the click nor the back press may leave the page, and
        // nothing is stored (0 is the default read back).
        page.findViewById(R.id.lay_ok).performClick(); // "--" is selected
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(0, SpUtil.getInt("AD_AGE_YEAR", 0));

        ((WheelListView) page.findViewById(R.id.rv_age)).setSelectedIndex(9); // age 8
        // Index 0 holds "--" and index i holds age i - 1, which is why index 9 is age 8; once a
        // real age is chosen, the OK color must differ from the disabled one.
        assertNotEquals(disabled, okColor(page));
        page.findViewById(R.id.lay_ok).performClick();
        assertTrue(page.isFinishing());
        // The page stores a birth year, not an age: YEAR - 8.
        assertEquals(YEAR - 8, SpUtil.getInt("AD_AGE_YEAR", 0));
        assertTrue(AgeSettingPao.isLowAge());
    }

    @Test
    public void lowAgeRuleAndNoPageOnceSaved() {
        assertFalse(AgeSettingPao.isLowAge()); // no year saved: age is the whole year
        SpUtil.putInt("AD_AGE_YEAR", YEAR - 12);
        // Age 12 counts as low and age 13 does not, so the low-age bound lies between them.
        assertTrue(AgeSettingPao.isLowAge());
        SpUtil.putInt("AD_AGE_YEAR", YEAR - 13);
        assertFalse(AgeSettingPao.isLowAge());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // Once a year is stored, booting starts no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void drag(View v, float fromY, float toY) {
        // Each event gets a down time equal to the previous event time and an event time 2000 ms
        // later, so the drag is slow enough to leave no fling velocity.
        long t = SystemClock.uptimeMillis();
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 2000, a, 10, a == 0 ? fromY : toY, 0));
        // Advances the clock so the settle scroll started at ACTION_UP has run its course before
        // computeScroll applies it.
        SystemClock.sleep(1000);
        v.computeScroll();
        v.computeScroll();
    }

    @Test
    public void wheelScrollsSettlesAndLoops() {
        AgeSettingActivity page = openFromBoot();
        View wheel = page.findViewById(R.id.rv_age), ok = page.findViewById(R.id.lay_ok);
        // The wheel shows five rows, so one row is a fifth of its height; a zero height would mean
        // layout never ran, which the next assert rules out.
        int row = wheel.getHeight() / 5;
        assertTrue(row > 0);
        // Moving the content up two rows from index 0 ("--") selects index 2, age 1.
        drag(wheel, 3 * row, row); // two rows up: "1"
        ok.performClick();
        assertEquals(YEAR - 1, SpUtil.getInt("AD_AGE_YEAR", 0));
        // From index 2, three rows down reaches index -1, which wraps to the last row.
        drag(wheel, row, 4 * row); // three rows down, past the first: loops to "99"
        ok.performClick();
        assertEquals(YEAR - 99, SpUtil.getInt("AD_AGE_YEAR", 0));
    }
}
