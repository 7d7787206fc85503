/*
 * Checks that MaterialInfoBean's click and exposure events reach the "Aiolos" log only once the
 * stored "thirdad_collect_state" preference is "1". aiolos returns the first logged "recordEvent"
 * message for an event id, and CLICK and EXPOSURE are the ids expected in those messages.
 */
package com.jalnoren.bean;

import static org.junit.Assert.*;

import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MaterialInfoBeanTest {
    private static final String CLICK = "403d2606-2fb0-4064-bdad-42d27ffa5a86";
    private static final String EXPOSURE = "ae4cff57-a82c-4b19-905a-510a192d306c";

    /**
     * Returns null when no matching message was logged, which the first two asserts rely on.
     */
    private static String aiolos(String id) {
        return ShadowLog.getLogsForTag("Aiolos").stream().map(i -> i.msg).filter(m -> m.startsWith("recordEvent " + id)).findFirst().orElse(null);
    }

    @Test
    public void eventsFollowTheCollectSwitch() {
        // Of the eight constructor values, "id1" and "p" are the ones later found in the logged
        // JSON.
        MaterialInfoBean bean = new MaterialInfoBean("t", null, "l", "i", "a", "id1", "u", "p");
        bean.sendClick();
        bean.sendExposure();
        assertNull(aiolos(CLICK));
        assertNull(aiolos(EXPOSURE));

        // Before this the preference is unset, so both sends above log nothing.
        SpUtil.putString("thirdad_collect_state", "1");
        bean.sendClick();
        bean.sendExposure();
        assertTrue(aiolos(CLICK).contains("\"aid\":\"id1\""));
        assertFalse(aiolos(CLICK).contains("des")); // null fields are left out
        assertTrue(aiolos(EXPOSURE).contains("\"pos\":\"p\""));
    }
}
