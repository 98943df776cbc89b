/*
 * Tests the contacts tab by writing view and like marks straight into the stub server's search
 * maps, signing a user in, opening the tab and reading the four sub-lists and the red dots. mark
 * draws from a growing sequence, so marks made later carry larger values, in line with its
 * newest-last rule. user numbers the accounts so each one is new on the class-wide server. Lists
 * are reached through the sub-fragments' fields and views, and pull-to-refresh is run by calling
 * the SwipeRefreshLayout's listener directly.
 */
package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.contact.subfragment.BaseSubFragment;
import com.zaldevex.hookder.main.fragment.contact.subfragment.ILikeFragment;
import com.zaldevex.hookder.main.fragment.contact.subfragment.LikeMeFragment;
import com.zaldevex.hookder.main.fragment.contact.subfragment.MatchFragment;
import com.zaldevex.hookder.main.fragment.contact.subfragment.ViewMeFragment;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import stubserver.SearchApi;
import stubserver.StubServer;

/** The contacts tab: its four lists, paging, read marks, chat and profile from a row, the dots. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    private static final StubServer server = TestSupport.server();
    /**
     * Each mark takes the next number, so a mark made later in any test always carries a larger
     * value than earlier ones.
     */
    private static long seq = 1_000_000;
    private static int users;

    @Before
    public void setUp() {
        TestSupport.dropEarlierSubscribers();
    }

    @Test
    public void listsLoadAndPageAndNonVipSeesCountsWithOffers() throws Exception {
        String me = user("Man");
        for (int i = 0; i < 3; i++) {
            mark(server.search.views, me, user("Woman"));
        }
        String liker = user("Woman");
        mark(server.search.likes, liker, me);
        String match = user("Woman");
        mark(server.search.likes, match, me);
        mark(server.search.likes, me, match);
        for (int i = 0; i < 11; i++) {
            mark(server.search.likes, me, user("Woman"));
        }
        MainActivity activity = openContacts(me);

        View viewMe = page(activity, ViewMeFragment.class);
        // For a non-VIP user the viewed-me list shows the upgrade panel with a count in place of
        // the viewers.
        TestSupport.waitFor(() -> viewMe.findViewById(R.id.view_upgrade).getVisibility() == View.VISIBLE);
        assertEquals("3 people viewed you.", text(viewMe, R.id.tv_info));
        assertEquals(activity.getString(R.string.contact_viewed_me_upgrade), text(viewMe, R.id.tv_sub_info));
        // A user who has not started verification is also offered the verify route.
        assertEquals(View.VISIBLE, viewMe.findViewById(R.id.tv_upgrade_by_verify).getVisibility());
        viewMe.findViewById(R.id.tv_upgrade).performClick();
        assertEquals(UpgradeToVipV2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View likeMe = page(activity, LikeMeFragment.class);
        // The two likers are the single liker and the match.
        TestSupport.waitFor(() -> "2 people liked you.".equals(text(likeMe, R.id.tv_info)));

        BaseSubFragment iLike = list(activity, ILikeFragment.class);
        // The first page holds 10 of the 12 liked users; scrolling to position 10 asks for the
        // next page, which brings the total to 12.
        TestSupport.waitFor(() -> iLike.mResults != null && iLike.mResults.size() == 10);
        iLike.rcvContactsViewMe.scrollToPosition(10);
        TestSupport.waitFor(() -> iLike.mResults.size() == 12);
        BaseSubFragment matches = list(activity, MatchFragment.class);
        // One mutual like gives one match row.
        TestSupport.waitFor(() -> matches.rcvContactsViewMe.getChildCount() == 1);
        assertEquals(server.users.get(match).getString("nickname"),
                text(matches.rcvContactsViewMe, R.id.tv_fragment_contacts_viewed_me_name));

        // A fourth view is added on the server; the shown count changes only after the refresh
        // reloads the list.
        mark(server.search.views, me, user("Woman"));
        refresh(viewMe);
        TestSupport.waitFor(() -> "4 people viewed you.".equals(text(viewMe, R.id.tv_info)));
    }

    @Test
    public void rowOpensChatOrProfileAndMarksTheMatchReadAndItsDot() throws Exception {
        String me = user("Man");
        mark(server.search.views, me, user("Woman"));
        String match = user("Woman");
        mark(server.search.likes, match, me);
        mark(server.search.likes, me, match);
        // the like was read in the liked-me list before: the match is still unread
        server.search.likes.get(match).get(me).read = true;
        server.users.get(me).put("verifiedStatus", "pending");
        MainActivity activity = openContacts(me);
        // The dots sit outside the pager, so lookups start at the window's root view.
        View dots = activity.findViewById(R.id.ump_viewpager).getRootView();
        TestSupport.waitFor(() -> dots.findViewById(R.id.tv_red_dot_matched).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dots.findViewById(R.id.tv_red_dot_view_me).getVisibility());
        assertEquals(View.GONE, dots.findViewById(R.id.tv_red_dot_like_me).getVisibility());
        // a verified (or pending) user is offered only the upgrade
        View viewMe = page(activity, ViewMeFragment.class);
        assertEquals(activity.getString(R.string.contact_viewed_me_upgrade_no_either), text(viewMe, R.id.tv_sub_info));
        assertEquals(View.GONE, viewMe.findViewById(R.id.tv_upgrade_by_verify).getVisibility());

        RecyclerView matches = page(activity, MatchFragment.class).findViewById(R.id.rcv_contacts);
        TestSupport.waitFor(() -> matches.getChildCount() == 1);
        View row = matches.getChildAt(0);
        // The unread match row shows tv_has_read.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_has_read).getVisibility());
        // Tapping the row's left part opens the chat: an ACTION_VIEW intent whose targetId query
        // parameter is the match's id.
        row.findViewById(R.id.rl_left).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(match, chat.getData().getQueryParameter("targetId"));
        // Opening the chat sets matchRead on the server and hides both the matched dot and the
        // row's marker, while the viewed-me dot stays.
        TestSupport.waitFor(() -> dots.findViewById(R.id.tv_red_dot_matched).getVisibility() == View.GONE);
        assertTrue(server.search.likes.get(match).get(me).matchRead);
        assertEquals(View.INVISIBLE, matches.getChildAt(0).findViewById(R.id.tv_has_read).getVisibility());
        assertEquals(View.VISIBLE, dots.findViewById(R.id.tv_red_dot_view_me).getVisibility());

        matches.getChildAt(0).findViewById(R.id.riv_fragment_contacts_viewed_me_header).performClick();
        // The profile intent can come after asynchronous work, so it is peeked until present and
        // then taken.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(match, JSON.parseObject(profile.getStringExtra("response")).getString("id"));
    }

    /** A new user with a password "secret1"; returns the id. */
    private static String user(String gender) {
        users++;
        return server.account.addUser("contacts" + users, "contacts" + users + "@example.com", "secret1", gender, 30)
                .getString("id");
    }

    /** A like (from liker to liked) or a view (of viewed, by viewer), newest last. */
    private static void mark(Map<String, Map<String, SearchApi.Mark>> marks, String a, String b) {
        // computeIfAbsent creates the inner map on first use; marking the same pair again replaces
        // its mark with a newer one.
        marks.computeIfAbsent(a, k -> new HashMap<>()).put(b, new SearchApi.Mark(++seq));
    }

    /** Signs the user in as the app does, starts the main screen and opens its contacts tab. */
    private static MainActivity openContacts(String id) {
        // login goes by nickname, so the id is looked up in the server's users first.
        TestSupport.login(server.users.get(id).getString("nickname"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_3).performClick();
        // Runs the main looper's queued tasks so the tab's fragments are attached before any
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View page(MainActivity activity, Class<? extends BaseSubFragment> type) {
        return list(activity, type).getView();
    }

    private static BaseSubFragment list(MainActivity activity, Class<? extends BaseSubFragment> type) {
        // Returns the first fragment of the given class held by the main screen's manager, or
        // fails with AssertionError when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (BaseSubFragment) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Pulls to refresh: runs the listener that the list set on its SwipeRefreshLayout. */
    private static void refresh(View page) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection and calling onRefresh runs the list's reload without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.srl_user))).onRefresh();
    }
}

