/*
 * Robolectric tests drive the search tab of MainActivity against an in-process stub server. Each
 * test adds a signed-in owner and other users to the server's account store and stores the owner
 * in preferences as sign-in does. It then starts the activity with open() and acts on the card
 * deck by button taps, direct swipe calls or synthetic touch drags. Assertions read the top card's
 * text, the latest dialog, the next started intent, toasts and the server's like, dislike and view
 * records. Every tap or drag is followed by settle(), so the fling animation ends and background
 * answers reach the main thread before the next check.
 */
package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.jaygoo.widget.RangeSeekBar;
import com.zaldevex.hookder.dialog.GoogleStarDialog;
import com.zaldevex.hookder.dialog.ImageSelectorDialog;
import com.zaldevex.hookder.dialog.MatchedDialog;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.me.MeFragment;
import com.zaldevex.hookder.main.fragment.me.activity.SelectCountryActivity;
import com.zaldevex.hookder.main.fragment.search.activity.SearchFilter1GenderActivity;
import com.zaldevex.hookder.main.fragment.search.activity.SearchFilter2AgeActivity;
import com.zaldevex.hookder.main.fragment.search.activity.SearchFilterActivity;
import com.zaldevex.hookder.main.fragment.search.fragment.SwipsEnoughFragment;
import com.zaldevex.hookder.main.fragment.search.swiping.SearchNewFragment;
import com.zaldevex.hookder.main.fragment.search.swiping.base.SwipeFlingAdapterView;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.sp.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import stubserver.SearchApi;
import stubserver.StubServer;

/** The search tab (jobs 11-19): the card deck inside MainActivity, its dialogs and the filter screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * One server instance is shared by every test of the class; its search field holds the likes,
     * dislikes and views maps the assertions read.
     */
    private static final StubServer server = TestSupport.server();
    /**
     * Incremented on each setUp; together with System.nanoTime it keeps two tests from drawing the
     * same country name.
     */
    private static int serial;
    /** A country of this test's own, so the deck holds only the users it adds. */
    private String land;
    /**
     * The owner's record as the stub server holds it; tests edit it and call signIn(me) again to
     * rewrite preferences, and read it back to see what the app saved to the server.
     */
    private JSONObject me;
    /**
     * Both activity and tab are replaced on every open(); tab is the root view of the
     * SearchNewFragment found under its class-name tag.
     */
    private MainActivity activity;
    private View tab;

    @Before
    public void setUp() {
        TestSupport.dropEarlierSubscribers();
        // Values an earlier test stored in the UserInfo preferences are gone before signIn writes
        // the owner again.
        SPUtils.getInstance("UserInfo").clear();
        // The first test run gets a name of the form "Land1x" followed by the nanosecond clock
        // digits.
        land = "Land" + (++serial) + "x" + System.nanoTime();
    }

    @Test
    public void deckShowsUsersOfTheSavedSearchAndLoadsMoreNearTheEnd() {
        // Only women are searched, and the age range set below narrows it to 20..30 before the
        // owner is stored again.
        signIn(true, "Woman");
        me.getJSONObject("ownerOtherInfo").put("searchAgeBegin", "20");
        me.getJSONObject("ownerOtherInfo").put("searchAgeEnd", "30");
        signIn(me);
        // The 40-year-old is outside the age range and the man fails the gender filter, so neither
        // may ever reach the deck.
        user("old", "Woman", 40);
        user("man", "Man", 25);
        users(12);
        open();
        // w12 is the newest user and comes first; its age is 20 + 12 % 10 = 22.
        assertEquals(nick("w12") + ", Woman, 22", topText());
        // Ten swipes from w12 down to w3 leave w2 and w1; only the nickname before the first comma
        // is compared.
        for (int i = 12; i > 2; i--) {
            assertEquals(nick("w" + i), topText().split(",")[0]);
            swipe(R.id.iv_next);
        }
        // the second page came when five cards were left
        TestSupport.waitFor(() -> topText() != null && topText().startsWith(nick("w2")));
        swipe(R.id.iv_next);
        swipe(R.id.iv_next);
        // After w2 and w1 the deck is empty, which proves the excluded users never came.
        assertNull(topText());
        assertTrue(tab.findViewById(R.id.tv_edit_preference).isShown());
    }

    @Test
    public void mutualLikeShowsMatchWhoseChatOpensAndOneSidedLikeDoesNot() {
        signIn(true);
        String shy = user("shy", "Woman", 25).getString("id");
        String fan = user("fan", "Woman", 26).getString("id");
        // The fan has already liked the owner on the server, so liking the fan back is mutual.
        server.search.likes.computeIfAbsent(fan, k -> new HashMap<>()).put(me.getString("id"), new SearchApi.Mark(0));
        open();
        // The fan was added last and is the top card.
        swipe(R.id.iv_like);
        Dialog match = ShadowDialog.getLatestDialog();
        assertTrue(match instanceof MatchedDialog);
        assertTrue(server.search.liked(me.getString("id"), fan));
        match.findViewById(R.id.tv_chat).performClick();
        assertChatWith(fan, nick("fan"));
        assertFalse(match.isShowing());

        // A drag of a full deck width to the right counts as a like for the remaining card.
        drag(deck().getWidth());
        TestSupport.waitFor(() -> server.search.liked(me.getString("id"), shy));
        // Liking shy is one-sided, so no new dialog appears and the latest one is still the match.
        assertSame(match, ShadowDialog.getLatestDialog());
        assertNull(topText());
    }

    @Test
    public void dislikedCardLeavesTheDeckButNotWhileOffline() {
        signIn(true);
        String first = user("first", "Woman", 25).getString("id");
        String second = user("second", "Woman", 26).getString("id");
        open();
        // The swipe is done on the view itself rather than by a button; the top card is second,
        // the last added.
        deck().swipeLeft();
        settle();
        TestSupport.waitFor(() -> server.search.dislikes.getOrDefault(me.getString("id"), new HashSet<>()).contains(second));
        assertTrue(topText().startsWith(nick("first")));
        // Reopening reloads the deck from the server, and the disliked user is not returned again.
        open();
        assertTrue(topText().startsWith(nick("first")));

        // Clearing the active network makes the app treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        swipe(R.id.iv_next);
        assertEquals("Network unavailable.", TestSupport.toast());
        // The owner's dislike set exists because of the earlier dislike, so get() can't return
        // null here.
        assertFalse(server.search.dislikes.get(me.getString("id")).contains(first));
    }

    @Test
    public void afterThirtySwipesADayTheUpgradePromptOpensTheVipScreen() {
        signIn(true);
        users(3);
        // With 29 swipes stored, the like below is the 30th and still allowed; the next one is
        // refused.
        for (int i = 0; i < 29; i++) {
            SpHelper.writeSwipeCount();
        }
        open();
        swipe(R.id.iv_like);
        assertTrue(topText().startsWith(nick("w2")));
        swipe(R.id.iv_next);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.upgrade_swipe_enough), ((TextView) prompt.findViewById(R.id.tv_main_title)).getText().toString());
        assertTrue(topText().startsWith(nick("w2")));
        prompt.dismiss();
        // a drag is refused with the same prompt
        drag(deck().getWidth());
        assertTrue(prompt.isShowing());
        assertTrue(topText().startsWith(nick("w2")));
        prompt.findViewById(R.id.tv_upgrade_pay).performClick();
        assertEquals(UpgradeToVipV2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither refused swipe recorded a dislike on the server.
        assertFalse(server.search.dislikes.containsKey(me.getString("id")));
    }

    @Test
    public void tapOnACardOpensItsProfileAndChatOpensItsConversation() {
        signIn(true);
        String id = user("bea", "Woman", 27).getString("id");
        open();
        // A drag of zero sends only down and up events, which the deck takes as a tap on the top
        // card.
        drag(0);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(nick("bea"), JSON.parseObject(profile.getStringExtra("response")).getString("nickname"));
        // Opening the profile also records a view of that user by the owner on the server.
        assertTrue(server.search.views.get(id).containsKey(me.getString("id")));

        tab.findViewById(R.id.iv_chat).performClick();
        assertChatWith(id, nick("bea"));
        // with no card left the chat button does nothing
        swipe(R.id.iv_next);
        tab.findViewById(R.id.iv_chat).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateUsAfterTwelveSwipesAndNeverStopsThePrompt() {
        signIn(true);
        users(25);
        open();
        // Eleven swipes are not yet enough for the rating prompt; the twelfth, below, shows it.
        swipes(11);
        assertNull(ShadowDialog.getLatestDialog());
        swipe(R.id.iv_like);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof GoogleStarDialog);
        assertEquals(activity.getString(R.string.rate_us), ((TextView) rate.findViewById(R.id.tv_main_title)).getText().toString());
        // "yes" and "later" are tested from the settings tab, which opens the same dialog
        rate.findViewById(R.id.tv_no).performClick();
        assertFalse(rate.isShowing());
        // After "no" the stored timer no longer reports the prompt as due.
        assertFalse(SpHelper.isStarTimeUp());
        swipes(12);
        // Twelve more swipes open no new dialog, so the latest is still the one dismissed.
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertFalse(me.getJSONObject("ownerOtherInfo").getBooleanValue("whetherCommented"));
    }

    @Test
    public void filterSavesGenderAgeAndLocationThenTheDeckReloads() {
        signIn(true, "Woman");
        user("w", "Woman", 25);
        open();
        tab.findViewById(R.id.iv_filter).performClick();
        ActivityController<SearchFilterActivity> controller = Robolectric.buildActivity(SearchFilterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        SearchFilterActivity filter = controller.get();
        // Owner info as signIn stored it: women only, no age range and this test's country.
        assertEquals("Woman", text(filter, R.id.tv_genders));
        // With no age range stored, the filter shows 18~99.
        assertEquals("18~99", text(filter, R.id.tv_ages));
        assertEquals(land, text(filter, R.id.tv_location));

        filter.findViewById(R.id.view_gender).performClick();
        Activity genders = Robolectric.buildActivity(SearchFilter1GenderActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
        // the last chosen gender can't be cleared
        genders.findViewById(R.id.tv_woman).performClick();
        genders.findViewById(R.id.tv_man).performClick();
        genders.findViewById(R.id.tv_woman).performClick();
        genders.findViewById(R.id.tv_man).performClick();
        genders.findViewById(R.id.iv_done).performClick();
        filter.findViewById(R.id.view_age).performClick();
        Activity ages = Robolectric.buildActivity(SearchFilter2AgeActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
        ((RangeSeekBar) ages.findViewById(R.id.seekbar1)).setValue(35, 45);
        ages.findViewById(R.id.iv_done).performClick();
        // "all" countries, then a city
        filter.findViewById(R.id.view_location).performClick();
        Intent request = shadowOf(filter).getNextStartedActivityForResult().intent;
        // Confirming the country screen without picking a row sets the search to all countries,
        // stored as an empty country.
        Robolectric.buildActivity(SelectCountryActivity.class, request).setup().get().findViewById(R.id.iv_done).performClick();
        assertEquals(filter.getString(R.string.search_all), text(filter, R.id.tv_location));
        assertEquals("", SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchCountry());
        filter.findViewById(R.id.view_location).performClick();
        List<String> place = pickFirstRows(filter);
        filter.findViewById(R.id.iv_photo_switch).performClick();
        // Pausing and resuming the filter screen refreshes its labels from the saved settings.
        controller.pause().resume();
        assertEquals(1f, filter.findViewById(R.id.iv_photo_switch).getAlpha(), 0f);
        assertTrue(SpHelper.readSearchSetting().isViewProfilesWithPhotosOnly());
        assertEquals("Man", text(filter, R.id.tv_genders));
        assertEquals("35~45", text(filter, R.id.tv_ages));
        // The location label shows the deepest place picked.
        assertEquals(place.get(place.size() - 1), text(filter, R.id.tv_location));

        JSONObject man = user("man", "Man", 40);
        man.put("country", place.get(0));
        man.put("state", place.get(1));
        // The picker chain may end at the state, and then there is no city.
        man.put("city", place.size() > 2 ? place.get(2) : "");
        // The filter saves to the server and finishes; the deck then reloads and must show the new
        // man in the picked place.
        filter.findViewById(R.id.iv_done).performClick();
        TestSupport.waitFor(filter::isFinishing);
        assertEquals(Arrays.asList("Man"), me.getJSONObject("ownerOtherInfo").getJSONArray("searchGender"));
        assertEquals("35", me.getJSONObject("ownerOtherInfo").getString("searchAgeBegin"));
        assertEquals(place.get(1), me.getJSONObject("ownerOtherInfo").getString("searchState"));
        TestSupport.waitFor(() -> (nick("man") + ", Man, 40").equals(topText()));
    }

    @Test
    public void emptyDeckOffersTheFilterAndAFailedSearchSaysWhy() {
        signIn(true);
        open();
        assertNull(topText());
        tab.findViewById(R.id.tv_edit_preference).performClick();
        assertEquals(SearchFilterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The server rejects requests made with this token, so the search fails with a toast and
        // the deck stays empty.
        me.put("systemToken", "expired");
        signIn(me);
        user("w", "Woman", 25);
        open();
        assertNull(topText());
        assertEquals("Please sign in again", TestSupport.toast());
        assertTrue(tab.findViewById(R.id.tv_edit_preference).isShown());
    }

    @Test
    public void enoughSwipesScreenOffersTheUpgrade() {
        // The fragment is hosted by a plain FragmentActivity; no sign-in is needed to reach its
        // upgrade button.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SwipsEnoughFragment()).commitNow();
        host.findViewById(R.id.tv_upgrade).performClick();
        assertEquals(UpgradeToVipV2Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutOwnPhotoTheSearchAsksForOneAndUploadsThePick() throws Exception {
        // The owner has no photo, so opening the search shows the image chooser at once.
        signIn(false);
        user("w", "Woman", 25);
        open();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ImageSelectorDialog);
        chooser.cancel();
        // the buttons wait for a photo: the prompt comes back and the card stays
        swipe(R.id.iv_like);
        assertTrue(chooser.isShowing());
        assertTrue(topText().startsWith(nick("w")));
        chooser.cancel();
        // the Me tab's avatar picker, left at the photo-access question, takes the picker's place
        activity.findViewById(R.id.rb_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()).getView()
                .findViewById(R.id.cst_no_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_image_select_dialog_choose_from_library).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_deny).performClick();
        activity.findViewById(R.id.rb_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ImageSelectorDialog && chooser.isShowing());

        chooser.findViewById(R.id.bt_image_select_dialog_choose_from_library).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // A real 40×30 PNG is written to the cache so the app has a readable file behind the
        // returned URI.
        File photo = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.waitFor(() -> "Successfully upload".equals(TestSupport.toast()));
        // The upload stores the same photo path on the server and in the local owner info.
        String path = me.getJSONObject("ownerOtherInfo").getJSONArray("modifyPhotoList").getString(0);
        assertEquals(Arrays.asList(path), SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyPhotoList());
        // With a photo in place the like button now works and records a like for w.
        swipe(R.id.iv_like);
        assertTrue(server.search.liked(me.getString("id"), server.users.values().stream()
                .filter(u -> nick("w").equals(u.getString("nickname"))).findFirst().get().getString("id")));
    }

    // ---- helpers ----
    // ---- helpers ----

    private String nick(String name) {
        // Every nickname carries the test's country name, so card text and server lookups can't
        // match users from other tests.
        return name + land;
    }

    private JSONObject user(String name, String gender, int age) {
        // The returned object is the server's record; tests later edit it to change what the
        // server reports.
        JSONObject u = server.account.addUser(nick(name), nick(name) + "@example.com", "secret1", gender, age);
        // Setting the country to land makes the user match the owner's saved search country.
        u.put("country", land);
        u.put("headPhotoPath", "group1/" + name + ".jpg");
        u.getJSONArray("photoList").add("group1/" + name + ".jpg");
        return u;
    }

    /** Adds the signed-in user, searching this test's country for the given genders (all when none). */
    private void signIn(boolean photo, String... genders) {
        // The owner is always a 30-year-old man, searching from this test's country.
        me = server.account.addUser(nick("me"), nick("me") + "@example.com", "secret1", "Man", 30);
        if (photo) {
            me.getJSONArray("photoList").add("group1/me.jpg");
            me.put("headPhotoPath", "group1/me.jpg");
        }
        JSONObject other = me.getJSONObject("ownerOtherInfo");
        // The cast makes Arrays.asList build a List<Object>, the element type the JSONArray
        // constructor takes; with no genders given all four are searched.
        other.put("searchGender", new JSONArray(Arrays.asList((Object[]) (genders.length == 0
                ? new String[]{"Man", "Woman", "Couple", "TS/TV/TG"} : genders))));
        other.put("searchCountry", land);
        signIn(me);
    }

    /** Stores the owner as sign-in does. */
    private static void signIn(JSONObject owner) {
        // A JSON round trip turns the server record into the typed owner object the app keeps.
        SpHelper.writeOwnerInfo(SpHelper.parseOwner(owner.toJSONString()));
    }

    /** Starts the main screen on the search tab and waits for the first page of cards. */
    private void open() {
        // setup() runs the activity through create, start and resume, so the search fragment is
        // attached before its view is looked up.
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
        // The last child is taken as the top card; with no children the deck is empty.
        return deck.getChildCount() == 0 ? null
                : ((TextView) deck.getChildAt(deck.getChildCount() - 1).findViewById(R.id.tv_base)).getText().toString();
    }

    /** Taps a button of the tab and lets the card fly off and the server answer. */
    private void swipe(int button) {
        tab.findViewById(button).performClick();
        settle();
    }

    private void users(int n) {
        for (int i = 1; i <= n; i++) {
            // Ages run 21..29 and then 20 for w10, since i % 10 wraps: w9 is 29, w10 is 20, w12 is
            // 22.
            user("w" + i, "Woman", 20 + i % 10);
        }
    }

    private void swipes(int n) {
        for (int i = 0; i < n; i++) {
            swipe(R.id.iv_next);
        }
    }

    /** Drags the top card by dx and lets go; 0 is a tap. */
    private void drag(float dx) {
        // Settling first lets any earlier card finish flying, so the touch reaches the current top
        // card.
        settle();
        SwipeFlingAdapterView deck = deck();
        float x = deck.getWidth() / 2f;
        float y = deck.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share the same down time; the moves at 10 ms and 20 ms reach half and then
        // all of dx, and the up comes at 30 ms.
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
            deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    private void assertChatWith(String id, String nickname) {
        // Chat starts as an ACTION_VIEW intent whose URI ends in "private" and carries the
        // partner's id and nickname as query parameters.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("private", chat.getData().getLastPathSegment());
        assertEquals(id, chat.getData().getQueryParameter("targetId"));
        assertEquals(nickname, chat.getData().getQueryParameter("title"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the picker screen that from started for a result, taps its first row and hands its
     * answer back; returns the names picked there and in the screens after it.
     */
    private static List<String> pickFirstRows(Activity from) {
        // The picker is built from the class named in the intent, so any screen in the chain can
        // be opened the same way.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity picker;
        try {
            picker = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The 100 ms of looper time let the picker's list fill before its first row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first row is the first child of the parent of the first row root found.
        View row = ((ViewGroup) picker.findViewById(R.id.rl_item_location_root).getParent()).getChildAt(0);
        List<String> names = new ArrayList<>();
        names.add(((TextView) row.findViewById(R.id.tv_item_location_name)).getText().toString());
        row.findViewById(R.id.rl_item_location_root).performClick();
        // If the picker is still open, the tap started a further picker for a deeper level, so the
        // call recurses; a country, state and city give three names.
        if (!picker.isFinishing()) {
            names.addAll(pickFirstRows(picker));
        }
        // The picker's result code and intent are handed back to the screen that asked for them,
        // as the system would on return.
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return names;
    }

    /** Lets a flying card land and the server answer. */
    private static void settle() {
        // The 400 ms of looper time let the fling animation end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idle();
    }

    private static void idle() {
        // Ten rounds of idling with 15 ms of real sleep give background requests about 150 ms to
        // post their answers to the main looper.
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
