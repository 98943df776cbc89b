package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.search.swiping.SearchNewFragment;
import com.zaldevex.hookder.main.fragment.search.swiping.base.SwipeFlingAdapterView;
import com.zaldevex.hookder.sp.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** The search tab (jobs 11-19): the card deck inside MainActivity, its dialogs and the filter screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private static final StubServer server = TestSupport.server();
    private static int serial;
    /** A country of this test's own, so the deck holds only the users it adds. */
    private String land;
    private JSONObject me;
    private MainActivity activity;
    private View tab;

    @Before
    public void setUp() {
        SPUtils.getInstance("UserInfo").clear();
        land = "Land" + (++serial) + "x" + System.nanoTime();
    }

    @Test
    public void deckShowsUsersOfTheSavedSearchAndLoadsMoreNearTheEnd() {
        signIn(true, "Woman");
        me.getJSONObject("ownerOtherInfo").put("searchAgeBegin", "20");
        me.getJSONObject("ownerOtherInfo").put("searchAgeEnd", "30");
        signIn(me);
        user("old", "Woman", 40);
        user("man", "Man", 25);
        for (int i = 1; i <= 12; i++) {
            user("w" + i, "Woman", 20 + i % 10);
        }
        open();
        assertEquals(nick("w12") + ", Woman, 22", topText());
        for (int i = 12; i > 2; i--) {
            assertEquals(nick("w" + i), topText().split(",")[0]);
            swipe(R.id.iv_next);
        }
        TestSupport.waitFor(() -> topText() != null && topText().startsWith(nick("w2")));
        swipe(R.id.iv_next);
        swipe(R.id.iv_next);
        assertNull(topText());
        assertTrue(tab.findViewById(R.id.tv_edit_preference).isShown());
    }

    // ---- helpers ----

    private String nick(String name) {
        return name + land;
    }

    private JSONObject user(String name, String gender, int age) {
        JSONObject u = server.account.addUser(nick(name), nick(name) + "@example.com", "secret1", gender, age);
        u.put("country", land);
        u.put("headPhotoPath", "group1/" + name + ".jpg");
        u.getJSONArray("photoList").add("group1/" + name + ".jpg");
        return u;
    }

    /** Adds the signed-in user, searching this test's country for the given genders (all when none). */
    private void signIn(boolean photo, String... genders) {
        me = server.account.addUser(nick("me"), nick("me") + "@example.com", "secret1", "Man", 30);
        if (photo) {
            me.getJSONArray("photoList").add("group1/me.jpg");
            me.put("headPhotoPath", "group1/me.jpg");
        }
        JSONObject other = me.getJSONObject("ownerOtherInfo");
        other.put("searchGender", new JSONArray(Arrays.asList((Object[]) (genders.length == 0
                ? new String[]{"Man", "Woman", "Couple", "TS/TV/TG"} : genders))));
        other.put("searchCountry", land);
        signIn(me);
    }

    /** Stores the owner as sign-in does. */
    private static void signIn(JSONObject owner) {
        SpHelper.writeOwnerInfo(SpHelper.parseOwner(owner.toJSONString()));
    }

    /** Starts the main screen on the search tab and waits for the first page of cards. */
    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = activity.getSupportFragmentManager().findFragmentByTag(SearchNewFragment.class.getName()).getView();
        TestSupport.waitFor(() -> topText() != null || tab.findViewById(R.id.tv_edit_preference) != null);
    }

    private SwipeFlingAdapterView deck() {
        return tab.findViewById(R.id.swipe_view);
    }

    /** The top card's "nickname, gender, age", or null on an empty deck. */
    private String topText() {
        SwipeFlingAdapterView deck = deck();
        return deck.getChildCount() == 0 ? null
                : ((TextView) deck.getChildAt(deck.getChildCount() - 1).findViewById(R.id.tv_base)).getText().toString();
    }

    /** Taps a button of the tab and lets the card fly off and the server answer. */
    private void swipe(int button) {
        tab.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idle();
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
