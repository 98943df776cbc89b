package com.zaldevex.hookder.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stored rules the search and chat screens rest on: the daily swipe limit of 30 (callers
 * compare readSwipeCount with 30) and the rate-us timer.
 */
@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void signOut() {
        SpHelper.clearOwnInfo();
    }

    /** Stores a login reply the way PublicApi.login does. */
    private static void signIn(boolean vip) {
        SpHelper.writeOwnerInfo(SpHelper.parseOwner(
                "{\"vipFlag\":" + vip + ",\"nickname\":\"amy\",\"age\":30,\"ownerOtherInfo\":{}}"));
    }

    @Test
    public void dailySwipeCount() {
        signIn(false);
        assertEquals(1, SpHelper.readSwipeCount());
        for (int i = 0; i < 29; i++) {
            SpHelper.writeSwipeCount();
        }
        assertEquals(29, SpHelper.readSwipeCount());
        SpHelper.writeSwipeCount();
        assertEquals(30, SpHelper.readSwipeCount());

        // A VIP is not limited, whatever was counted today.
        signIn(true);
        assertEquals(1, SpHelper.readSwipeCount());

        // A count from an earlier day no longer holds, and the next swipe starts a new count.
        signIn(false);
        SPUtils.getInstance("UserInfo").put("amy_SwipeDate", "20000101");
        assertEquals(1, SpHelper.readSwipeCount());
        SpHelper.writeSwipeCount();
        assertEquals(1, SpHelper.readSwipeCount());
    }

    @Test
    public void rateUsTimer() {
        signIn(false);
        assertTrue(SpHelper.isStarTimeUp());
        // "Later" waits a day.
        SpHelper.writeStarTiming(true);
        assertFalse(SpHelper.isStarTimeUp());
        assertDeadline(DAY);

        // Once that time has passed the prompt is due again; "no" then waits a week from now.
        SPUtils.getInstance("UserInfo").put("GoogleStarTiming", System.currentTimeMillis() - 8 * DAY);
        assertTrue(SpHelper.isStarTimeUp());
        SpHelper.writeStarTiming(false);
        assertFalse(SpHelper.isStarTimeUp());
        assertDeadline(7 * DAY);
    }

    private static void assertDeadline(long wait) {
        long deadline = SPUtils.getInstance("UserInfo").getLong("GoogleStarTiming");
        assertTrue(Math.abs(System.currentTimeMillis() + wait - deadline) < 60 * 1000);
    }
}
