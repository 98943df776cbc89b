package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.zaldevex.hookder.dialog.ServiceAgreementDialog;
import com.zaldevex.hookder.entity.LoginInfo;
import com.zaldevex.hookder.dialog.VersionUpdateDialog;
import com.zaldevex.hookder.login.LoginMainActivity;
import com.zaldevex.hookder.login.signin.SignInMainActivity;
import com.zaldevex.hookder.login.signin.forget.activity.Forget1EmailActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import stubserver.SearchApi;
import stubserver.StubServer;

/** Jobs 2-8: start with a saved login, sign in, password reset, terms, sign-up, network, main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    private static final StubServer server = TestSupport.server();

    @Before
    public void setUp() {
        SPUtils.getInstance("LoginInfo").clear();
        SPUtils.getInstance("UserInfo").clear();
    }

    @After
    public void tearDown() {
        server.settings.put("latestVersion", "1.0");
        server.settings.put("supportVersion", "1.0");
    }

    @Test
    public void startWithSavedLoginOpensMainOrTheUpdateDialog() {
        JSONObject lena = server.account.addUser("lena", "lena@example.com", "secret1", "Woman", 30);
        saveLogin("lena", "secret1");
        assertEquals(MainActivity.class.getName(), nextScreen(start(LaunchActivity.class)).getComponent().getClassName());
        assertEquals(lena.getString("id"), SpHelper.readOwnerInfo().getId());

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
        Intent toSignIn = shadowOf(landing).getNextStartedActivityForResult().intent;
        Activity signIn = start(toSignIn);
        View button = signIn.findViewById(R.id.tv_sign_in);
        assertFalse(button.isEnabled());
        type(signIn, R.id.edt_account, "nina");
        assertFalse(button.isEnabled());
        type(signIn, R.id.edt_password, "wrong11");
        assertTrue(button.isEnabled());
        button.performClick();
        TestSupport.waitFor(() -> "Incorrect account or password.".equals(toast()));
        assertFalse(signIn.isFinishing());

        type(signIn, R.id.edt_password, "secret1");
        button.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        assertEquals("nina", SpHelper.readOwnerInfo().getNickname());
        returnResult(signIn, landing, toSignIn);
        assertTrue(landing.isFinishing());
    }

    @Test
    public void forgottenPasswordByEmailCodeThenSignedIn() {
        JSONObject olga = server.account.addUser("olga", "olga@example.com", "oldpass1", "Woman", 33);
        Activity signIn = start(SignInMainActivity.class);
        signIn.findViewById(R.id.tv_forget).performClick();
        Intent toForget1 = shadowOf(signIn).getNextStartedActivityForResult().intent;
        Activity forget1 = start(toForget1);
        assertFalse(forget1.findViewById(R.id.tv_send).isEnabled());
        type(forget1, R.id.edt_account, "olga@example.com");
        forget1.findViewById(R.id.tv_send).performClick();
        Intent toForget2 = nextScreen(forget1);
        Activity forget2 = start(toForget2);
        type(forget2, R.id.edt_verify_code, server.account.codes.get(olga.getString("id")));
        type(forget2, R.id.edt_new_password, "newpass1");
        type(forget2, R.id.edt_confirm_password, "newpass2");
        assertFalse(forget2.findViewById(R.id.tv_confirm).isEnabled());
        type(forget2, R.id.edt_confirm_password, "newpass1");
        forget2.findViewById(R.id.tv_confirm).performClick();
        Intent toSuccess = nextScreen(forget2);
        Activity success = start(toSuccess);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(success.isFinishing());
        returnResult(success, forget2, toSuccess);
        TestSupport.waitFor(forget2::isFinishing);
        returnResult(forget2, forget1, toForget2);
        assertTrue(forget1.isFinishing());
        returnResult(forget1, signIn, toForget1);

        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newpass1", olga.getString("password"));
        assertEquals("newpass1", SpHelper.readLoginInfo().getPassword());
    }

    @Test
    public void termsAndPrivacyOpenFromLandingSignUpSettingsAndVip() {
        signIn("pia");
        Activity main = start(MainActivity.class);
        Activity[] hosts = {start(LoginMainActivity.class), start(SignUp3AccountInfoActivity.class), main,
                start(UpgradeToVipV2Activity.class)};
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
        assertTrue(text(terms).contains(terms.getString(R.string.settings_terms_text)));
        Activity privacy = start(Settings6PrivacyActivity.class);
        assertTrue(text(privacy).length() > 200);
        privacy.findViewById(R.id.iv_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void networkLostShowsToast() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NetWork disabled", toast());
    }

    @Test
    public void mainScreenSwitchesFiveTabsAndShowsContactsDot() {
        JSONObject rita = signIn("rita");
        JSONObject sam = server.account.addUser("samuel", "samuel@example.com", "secret1", "Man", 35);
        server.search.likes.computeIfAbsent(sam.getString("id"), k -> new java.util.HashMap<>())
                .put(rita.getString("id"), new SearchApi.Mark(System.nanoTime()));
        FragmentActivity main = (FragmentActivity) start(MainActivity.class);
        View contactsDot = main.findViewById(R.id.tv_red_dot_contact);
        assertEquals(View.GONE, contactsDot.getVisibility());
        int[] tabs = {R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_1};
        Class<?>[] shown = {ChatsFragment.class, ContactsNewFragment.class, MeFragment.class, SettingsFragment.class,
                SearchNewFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass().getSimpleName(), f.getClass() == shown[i], !f.isHidden());
            }
        }
        TestSupport.waitFor(() -> contactsDot.getVisibility() == View.VISIBLE);
    }

    // ---- helpers ----

    private static Activity start(Class<? extends Activity> screen) {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to open its next screen, and returns that intent. */
    private static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Hands what a finished screen set as its result back to the screen that started it. */
    private static void returnResult(Activity child, Activity parent, Intent started) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Dialog updateDialog() {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest toast, also of one with its own layout. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** All texts shown in the view tree, joined. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    private static void saveLogin(String account, String password) {
        LoginInfo login = new LoginInfo();
        login.setNickname(account);
        login.setPassword(password);
        SpHelper.writeLoginInfo(login);
    }

    /** A new user, stored on the device as signed in. */
    private static JSONObject signIn(String nickname) {
        JSONObject user = server.account.addUser(nickname, nickname + "@example.com", "secret1", "Woman", 29);
        SpHelper.writeOwnerInfo(SpHelper.parseOwner(user.toJSONString()));
        saveLogin(nickname, "secret1");
        return user;
    }
}
