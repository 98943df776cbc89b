/*
 * Robolectric tests that drive the app's account screens against a shared in-process server
 * object. Each test seeds users or version settings on the server, starts an activity, clicks or
 * types into its views, and follows each intent the activity records by building the next activity
 * itself. Finished screens hand their results back with returnResult, chaining children back down
 * to their parents in reverse order. Shared preferences and the static server persist across
 * tests, so setUp clears the login and user preference files and tearDown resets the two version
 * settings.
 */
package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.zaldevex.hookder.dialog.ServiceAgreementDialog;
import com.zaldevex.hookder.entity.LoginInfo;
import com.zaldevex.hookder.dialog.VersionUpdateDialog;
import com.zaldevex.hookder.login.LoginMainActivity;
import com.zaldevex.hookder.login.signup.SignUp3AccountInfoActivity;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.chat.ChatsFragment;
import com.zaldevex.hookder.main.fragment.contact.ContactsNewFragment;
import com.zaldevex.hookder.main.fragment.me.MeFragment;
import com.zaldevex.hookder.main.fragment.search.swiping.SearchNewFragment;
import com.zaldevex.hookder.main.fragment.settings.SettingsFragment;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings5TermActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings6PrivacyActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.sp.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.SearchApi;
import stubserver.StubServer;

/** Jobs 2-8: start with a saved login, sign in, password reset, terms, sign-up, network, main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * One server for every test. Added users stay in it, so each test uses nicknames and emails
     * that no other test uses.
     */
    private static final StubServer server = TestSupport.server();

    @Before
    public void setUp() {
        // Runs before each test. Clearing the "LoginInfo" and "UserInfo" preference files means no
        // test starts with a login saved by an earlier one.
        TestSupport.dropEarlierSubscribers();
        SPUtils.getInstance("LoginInfo").clear();
        SPUtils.getInstance("UserInfo").clear();
    }

    @After
    public void tearDown() {
        // The tests treat 1.0 as the installed version. Leaving 1.1 here would make every later
        // launch show the update dialog, so both keys are reset after each test.
        server.settings.put("latestVersion", "1.0");
        server.settings.put("supportVersion", "1.0");
    }

    @Test
    public void startWithSavedLoginOpensMainOrTheUpdateDialog() {
        JSONObject lena = server.account.addUser("lena", "lena@example.com", "secret1", "Woman", 30);
        // Only the credentials are saved. LaunchActivity signs in with them and stores the owner
        // info, whose id must then match the server's user.
        saveLogin("lena", "secret1");
        assertEquals(MainActivity.class.getName(), nextScreen(start(LaunchActivity.class)).getComponent().getClassName());
        assertEquals(lena.getString("id"), SpHelper.readOwnerInfo().getId());
        // versions compare part by part: 1.0 is newer than 0.11
        server.settings.put("latestVersion", "0.11");
        // No dialog is shown for 0.11, so the launch screen goes straight on to MainActivity, just
        // as when no newer version exists.
        assertEquals(MainActivity.class.getName(), nextScreen(start(LaunchActivity.class)).getComponent().getClassName());

        // A latest version of 1.1 is above the installed 1.0, but supportVersion is still 1.0. The
        // dialog is therefore optional: it has a "no" button that closes it and continues to
        // MainActivity.
        server.settings.put("latestVersion", "1.1");
        Activity launch = start(LaunchActivity.class);
        Dialog optional = updateDialog();
        optional.findViewById(R.id.tv_no).performClick();
        assertFalse(optional.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        server.settings.put("supportVersion", "1.1");
        launch = start(LaunchActivity.class);
        Dialog forced = updateDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_no).getVisibility());
        forced.findViewById(R.id.tv_yes).performClick();
        assertTrue(shadowOf(launch).getNextStartedActivity().getData().toString().startsWith("market://"));
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void signInNeedsBothFieldsShowsServerMessageThenOpensMain() {
        server.account.addUser("nina", "nina@example.com", "secret1", "Woman", 27);
        Activity landing = start(LoginMainActivity.class);
        landing.findViewById(R.id.tv_sign_in).performClick();
        Intent toSignIn = shadowOf(landing).getNextStartedActivity();
        // The sign-in screen is built from the intent the landing screen recorded, because the
        // shadow only records started activities and does not launch them.
        Activity signIn = start(toSignIn);
        View button = signIn.findViewById(R.id.tv_sign_in);
        // The button stays disabled until both account and password are non-empty, as the two
        // checks around the first field show.
        assertFalse(button.isEnabled());
        type(signIn, R.id.edt_account, "nina");
        assertFalse(button.isEnabled());
        type(signIn, R.id.edt_password, "wrong11");
        assertTrue(button.isEnabled());
        button.performClick();
        // A wrong password shows the server's message as a toast, and the screen stays open.
        TestSupport.waitFor(() -> "Incorrect account or password.".equals(TestSupport.toast()));
        assertFalse(signIn.isFinishing());

        type(signIn, R.id.edt_password, "secret1");
        button.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        assertEquals("nina", SpHelper.readOwnerInfo().getNickname());
        // Feeding the sign-in result back makes the landing screen finish itself.
        returnResult(signIn, landing, toSignIn);
        assertTrue(landing.isFinishing());
    }

    @Test
    public void forgottenPasswordByEmailCodeThenSignedIn() {
        JSONObject olga = server.account.addUser("olga", "olga@example.com", "oldpass1", "Woman", 33);
        Activity landing = start(LoginMainActivity.class);
        landing.findViewById(R.id.tv_sign_in).performClick();
        Intent toSignIn = shadowOf(landing).getNextStartedActivity();
        Activity signIn = start(toSignIn);
        signIn.findViewById(R.id.tv_forget).performClick();
        Intent toForget1 = shadowOf(signIn).getNextStartedActivity();
        Activity forget1 = start(toForget1);
        assertFalse(forget1.findViewById(R.id.tv_send).isEnabled());
        type(forget1, R.id.edt_account, "olga@example.com");
        // The current network is kept so it can be restored after the offline attempt.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, the click leaves the latest dialog closed and opens no next
        // screen. The network is then restored and the same click proceeds.
        forget1.findViewById(R.id.tv_send).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(cm).setActiveNetworkInfo(network);
        forget1.findViewById(R.id.tv_send).performClick();
        Intent toForget2 = nextScreen(forget1);
        Activity forget2 = start(toForget2);
        // The code is read from the server's codes map, keyed by user id, which is the code the
        // email would carry.
        type(forget2, R.id.edt_verify_code, server.account.codes.get(olga.getString("id")));
        type(forget2, R.id.edt_new_password, "newpass1");
        // a keyboard may deliver the space as styled text
        ((EditText) forget2.findViewById(R.id.edt_new_password)).append(new SpannableString(" "));
        // The appended space, although styled text, is not kept in the password field.
        assertEquals("newpass1", ((EditText) forget2.findViewById(R.id.edt_new_password)).getText().toString());
        type(forget2, R.id.edt_confirm_password, "newpass2");
        // Confirm stays disabled while the two passwords differ ("newpass1" against "newpass2").
        assertFalse(forget2.findViewById(R.id.tv_confirm).isEnabled());
        type(forget2, R.id.edt_confirm_password, "newpass1");
        forget2.findViewById(R.id.tv_confirm).performClick();
        Intent toSuccess = nextScreen(forget2);
        Activity success = start(toSuccess);
        // The success screen finishes itself after a delay; idleFor moves the main looper clock
        // forward by 1500 ms to pass it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(success.isFinishing());
        // Results unwind success → forget2 → forget1 → signIn, and each parent finishes in turn.
        // After that, signIn opens MainActivity with the new password.
        returnResult(success, forget2, toSuccess);
        TestSupport.waitFor(forget2::isFinishing);
        returnResult(forget2, forget1, toForget2);
        assertTrue(forget1.isFinishing());
        returnResult(forget1, signIn, toForget1);

        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        returnResult(signIn, landing, toSignIn);
        assertTrue(landing.isFinishing());
        // The server stores the new password, and so does the login saved on the device.
        assertEquals("newpass1", olga.getString("password"));
        assertEquals("newpass1", SpHelper.readLoginInfo().getPassword());
    }

    @Test
    public void signUpWizardRegistersThenOpensMainWithWelcomeAndAgreement() throws Exception {
        server.account.addUser("taken", "taken@example.com", "secret1", "Man", 40);
        // Camera permission is granted up front so the photo step does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity landing = start(LoginMainActivity.class);
        landing.findViewById(R.id.tv_sign_up).performClick();
        Intent toIam = nextScreen(landing);
        Activity iam = start(toIam);
        iam.findViewById(R.id.tv_woman).performClick();
        Intent toLookFor = nextScreen(iam);
        Activity lookFor = start(toLookFor);
        // Next stays disabled until a "look for" choice is made.
        assertFalse(lookFor.findViewById(R.id.tv_look_for_next).isEnabled());
        lookFor.findViewById(R.id.tv_man_look_for).performClick();
        lookFor.findViewById(R.id.tv_look_for_next).performClick();
        Intent toAccount = nextScreen(lookFor);
        Activity account = start(toAccount);
        // A taken email is rejected first. The email is then changed and a taken nickname is
        // tried, which gives the second toast.
        type(account, R.id.et_email, "taken@example.com");
        type(account, R.id.et_nickname, "uma");
        type(account, R.id.et_password, "secret1");
        account.findViewById(R.id.tv_account_info_next).performClick();
        TestSupport.waitFor(() -> "Email is already taken.".equals(TestSupport.toast()));
        type(account, R.id.et_email, "uma@example.com");
        type(account, R.id.et_nickname, "taken");
        account.findViewById(R.id.tv_account_info_next).performClick();
        TestSupport.waitFor(() -> "Username is already taken.".equals(TestSupport.toast()));
        // A trailing space passes the check, and the stored nickname is "uma", which the later
        // server lookup relies on.
        type(account, R.id.et_nickname, "uma ");
        account.findViewById(R.id.tv_account_info_next).performClick();
        Intent toAge = nextScreen(account);
        Activity age = start(toAge);
        ((IndicatorSeekBar) age.findViewById(R.id.isb_age)).setProgress(29);
        age.findViewById(R.id.tv_age_next).performClick();
        Intent toLocation = nextScreen(age);
        Activity location = start(toLocation);
        location.findViewById(R.id.rl_location).performClick();
        Intent toCountry = nextScreen(location);
        Activity country = start(toCountry);
        // clickRow opens the first row of each list. The expected first rows give United States,
        // Alabama and Birmingham, which appear in the assertions below.
        Intent toState = clickRow(country, R.id.rcv_location_country);
        Activity state = start(toState);
        Intent toCity = clickRow(state, R.id.rcv_location_state);
        Activity city = start(toCity);
        clickRow(city, R.id.rcv_location_city);
        // Results go back city → state → country → location, the reverse of the order the screens
        // were opened, so the location screen ends up showing the city.
        returnResult(city, state, toCity);
        returnResult(state, country, toState);
        returnResult(country, location, toCountry);
        assertEquals("Birmingham", ((TextView) location.findViewById(R.id.tv_result)).getText().toString());
        location.findViewById(R.id.tv_location_next).performClick();
        Intent toPhoto = nextScreen(location);
        Activity photo = start(toPhoto);

        photo.findViewById(R.id.riv_avatar).performClick();
        // Choosing the library starts a chooser whose wrapped intent is ACTION_PICK. The test
        // answers it with a 300×200 blue PNG written to the cache, passed as a file URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_image_select_dialog_choose_from_library).performClick();
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = new File(photo.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photo).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        type(photo, R.id.et_about, "I like hiking and coffee.");
        // a newer version on offer does not hold the sign-up up
        server.settings.put("latestVersion", "1.1");
        photo.findViewById(R.id.tv_sign_up_complete).performClick();
        // The photo screen finishes once sign-up completes, even with a newer version offered.
        TestSupport.waitFor(photo::isFinishing);
        returnResult(photo, location, toPhoto);
        returnResult(location, age, toLocation);
        returnResult(age, account, toAge);
        returnResult(account, lookFor, toAccount);
        returnResult(lookFor, iam, toLookFor);
        returnResult(iam, landing, toIam);

        // get throws if no stored user has the nickname "uma", which fails the test.
        JSONObject uma = server.users.values().stream().filter(u -> "uma".equals(u.getString("nickname"))).findFirst().get();
        // Example: "Woman" comes from the first screen, 29 from the seek bar, the three place
        // names from the first rows, ["Man"] from the "look for" choice, and 1 is the single
        // uploaded photo.
        assertEquals("Woman 29 United States Alabama Birmingham I like hiking and coffee. [\"Man\"] 1",
                uma.getString("gender") + " " + uma.getString("age") + " " + uma.getString("country") + " "
                        + uma.getString("state") + " " + uma.getString("city") + " " + uma.getString("moreAboutMe") + " "
                        + uma.getJSONObject("ownerOtherInfo").getString("searchGender") + " " + uma.getJSONArray("photoList").size());
        assertEquals(uma.getString("id"), SpHelper.readOwnerInfo().getId());
        // Polls until the server's IM store holds a message for the new user that begins with the
        // welcome text.
        TestSupport.waitFor(() -> server.im.messagesOf(uma.getString("id")).stream()
                .anyMatch(m -> m.getJSONObject("content").getString("content").startsWith("Welcome, uma")));
        // The landing screen has already started MainActivity and finished. Starting that intent
        // shows the service agreement dialog.
        Intent toMain = shadowOf(landing).getNextStartedActivity();
        assertTrue(landing.isFinishing());
        start(toMain);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceAgreementDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void termsAndPrivacyOpenFromLandingSignUpSettingsAndVip() {
        // signIn stores owner info and login first, so MainActivity and the VIP screen can start.
        signIn("pia");
        Activity main = start(MainActivity.class);
        Activity[] hosts = {start(LoginMainActivity.class), start(SignUp3AccountInfoActivity.class), main,
                start(UpgradeToVipV2Activity.class)};
        // Row i holds the terms link id and then the privacy link id for hosts[i]. Both sign-up
        // rows use the same ids.
        int[][] links = {{R.id.sign_up_account_terms, R.id.sign_up_account_privacy},
                {R.id.sign_up_account_terms, R.id.sign_up_account_privacy}, {R.id.rl_term, R.id.rl_policy},
                {R.id.tv_upgrade_term, R.id.tv_upgrade_privacy_policy}};
        for (int i = 0; i < hosts.length; i++) {
            hosts[i].findViewById(links[i][0]).performClick();
            assertEquals(Settings5TermActivity.class.getName(), shadowOf(hosts[i]).getNextStartedActivity().getComponent().getClassName());
            hosts[i].findViewById(links[i][1]).performClick();
            assertEquals(Settings6PrivacyActivity.class.getName(), shadowOf(hosts[i]).getNextStartedActivity().getComponent().getClassName());
        }
        Activity terms = start(Settings5TermActivity.class);
        // The terms screen must show the settings_terms_text string. The privacy text is only
        // checked to be longer than 200 characters.
        assertTrue(TestSupport.texts(terms.getWindow().getDecorView()).contains(terms.getString(R.string.settings_terms_text)));
        Activity privacy = start(Settings6PrivacyActivity.class);
        assertTrue(TestSupport.texts(privacy.getWindow().getDecorView()).length() > 200);
        privacy.findViewById(R.id.iv_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void networkLostShowsToast() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The connectivity broadcast is sent after the network is cleared, and idle lets the
        // receiver run and show its toast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NetWork disabled", TestSupport.toast());
    }

    @Test
    public void mainScreenSwitchesFiveTabsAndShowsContactsDot() {
        JSONObject rita = signIn("rita");
        FragmentActivity main = (FragmentActivity) start(MainActivity.class);
        // tabs[i] pairs with shown[i]; rb_1 comes last so that the first tab is switched back to.
        int[] tabs = {R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_1};
        Class<?>[] shown = {ChatsFragment.class, ContactsNewFragment.class, MeFragment.class, SettingsFragment.class,
                SearchNewFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            for (Class<?> tab : shown) {
                // Each fragment is looked up by its class name as tag, and only shown[i] may be
                // visible. A fragment that was never added gives null here and fails the test.
                assertEquals(tab.getSimpleName(), tab == shown[i],
                        !main.getSupportFragmentManager().findFragmentByTag(tab.getName()).isHidden());
            }
        }
        View contactsDot = main.findViewById(R.id.tv_red_dot_contact);
        assertEquals(View.GONE, contactsDot.getVisibility());

        // A like from samuel to rita goes straight into the server's search data. Re-checking rb_2
        // lets the screen pick it up, and the wait holds until the contacts dot shows.
        JSONObject sam = server.account.addUser("samuel", "samuel@example.com", "secret1", "Man", 35);
        server.search.likes.computeIfAbsent(sam.getString("id"), k -> new HashMap<>())
                .put(rita.getString("id"), new SearchApi.Mark(System.nanoTime()));
        ((RadioButton) main.findViewById(R.id.rb_2)).setChecked(true);
        TestSupport.waitFor(() -> contactsDot.getVisibility() == View.VISIBLE);

        // recreated (say, turned): the five tabs are there once, the chosen one shown
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) controller.get().findViewById(R.id.rb_3)).setChecked(true);
        // After recreation there must be exactly five fragments of the tab classes, not a second
        // set, and only ContactsNewFragment, from rb_3, is visible.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> Arrays.asList(shown).contains(fragment.getClass())).collect(Collectors.toList());
        assertEquals(5, fragments.size());
        assertEquals(Arrays.asList(ContactsNewFragment.class), fragments.stream().filter(fragment -> !fragment.isHidden())
                .map(Object::getClass).collect(Collectors.toList()));
    }

    // ---- helpers ----

    private static Activity start(Class<? extends Activity> screen) {
        // Builds an explicit intent for the class, then starts it like any recorded intent.
        return start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static Activity start(Intent intent) {
        try {
            // setup drives the activity through create, start and resume. An unknown class name
            // turns into AssertionError so that the test fails.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to open its next screen, and returns that intent. */
    private static Intent nextScreen(Activity activity) {
        // peek leaves the intent in place while waiting; get then takes it off, so the next call
        // sees the next started screen.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hands what a finished screen set as its result back to the screen that started it. */
    private static void returnResult(Activity child, Activity parent, Intent started) {
        // Delivers the child's result code and data to the parent's onActivityResult for the
        // intent it started. Idling then runs whatever the parent posts in response.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first row of a location list, and returns the screen it opens, if any. */
    private static Intent clickRow(Activity activity, int list) {
        RecyclerView rows = activity.findViewById(list);
        // Idling first lets the list lay out its rows. Otherwise the holder at position 0 could be
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item_location_root).performClick();
        // Null when the row click starts nothing, as for the city list.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Dialog updateDialog() {
        // Waits until the latest dialog is a VersionUpdateDialog that is showing, since the
        // version check finishes after start returns.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void saveLogin(String account, String password) {
        LoginInfo login = new LoginInfo();
        login.setNickname(account);
        login.setPassword(password);
        SpHelper.writeLoginInfo(login);
    }

    /** A new user, stored on the device as signed in. */
    private static JSONObject signIn(String nickname) {
        // Every user made here is a 29-year-old "Woman" with password "secret1". Owner info is
        // parsed from the server's JSON for that user, so the device and the server agree on the
        // id.
        JSONObject user = server.account.addUser(nickname, nickname + "@example.com", "secret1", "Woman", 29);
        SpHelper.writeOwnerInfo(SpHelper.parseOwner(user.toJSONString()));
        saveLogin(nickname, "secret1");
        return user;
    }
}
