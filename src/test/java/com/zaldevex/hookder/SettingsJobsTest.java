/*
 * Drives the settings screen, another member's profile page and the VIP purchase screen through
 * Robolectric against the shared server from TestSupport, then checks what the UI shows and what
 * the server and SpHelper end up holding. Each test starts from setUp, which clears stored login
 * and purchase state, registers a fresh account and logs it in. Helpers build the screens
 * (settings, profile), add other users (other), send requests as those users (post), and click
 * views and then run the main looper (click, settle), which lets asynchronous replies land before
 * the assertions. The static server and users counter are shared by every test in the class.
 */
package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingTestHook;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.SPUtils;
import com.zaldevex.hookder.dialog.UserOperationDialog;
import com.zaldevex.hookder.login.LoginMainActivity;
import com.zaldevex.hookder.login.signin.SignInMainActivity;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.settings.SettingsFragment;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings1ResetPasswordActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings7DeleteAccountActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings7_1DoDeleteActivity;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfilePhotoActivity;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileReportActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.sp.SpHelper;
import com.stx.xhb.xbanner.XBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import io.rong.imkit.Relay;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** Jobs 10 and 30-33: settings, another user's profile, VIP, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Shared by all tests; users added to it are not removed, so every account name has to be
     * unique.
     */
    private static final StubServer server = TestSupport.server();
    /**
     * Feeds both setUp and other, so each account gets a distinct suffix within the run: the first
     * setUp makes "set1", and an other() call after it makes "oth2".
     */
    private static int users;
    /**
     * The server's own record of the logged-in user; tests read it back to see what the server
     * changed, such as password, systemToken or vipFlag.
     */
    private JSONObject me;
    private String name;

    @Before
    public void setUp() {
        TestSupport.dropEarlierSubscribers();
        // Purchases queued by an earlier test would otherwise be picked up by this test's billing
        // flow.
        BillingTestHook.clearPurchasesForTest();
        // Both preference files are emptied before login, so SpHelper reads only what this test's
        // login writes.
        SPUtils.getInstance("LoginInfo").clear();
        SPUtils.getInstance("UserInfo").clear();
        name = "set" + (++users);
        me = server.account.addUser(name, name + "@example.com", "secret1", "Man", 33);
        // Gives the user two interests; with a profile listing Hiking and Music, only Music is
        // shared, which yields "1 same interest!".
        me.getJSONObject("ownerExtendInfo").put("interests", new JSONArray(Arrays.asList("Music", "Chess")));
        // Runs last because it needs the account to exist on the server.
        TestSupport.login(name);
    }

    @After
    public void tearDown() {
        BillingTestHook.clearPurchasesForTest();
        // changePasswordSignsInAgain raises latestVersion to "1.1"; this puts it back so later
        // tests are offered no newer version.
        server.settings.put("latestVersion", "1.0");
    }

    // ---- job 30: settings ----

    @Test
    public void changePasswordSignsInAgain() {
        FragmentActivity host = settings();
        click(host, R.id.rl_reset_password);
        Settings1ResetPasswordActivity reset = TestSupport.open(host, Settings1ResetPasswordActivity.class);
        this.<EditText>view(reset, R.id.edt_current_password).setText("wrong12");
        this.<EditText>view(reset, R.id.edt_new_password).setText("newpass1");
        click(reset, R.id.tv_save);
        // A wrong current password is refused with a toast and the screen stays open.
        assertEquals(reset.getString(R.string.Wrong_current_password), TestSupport.toast());

        // Captured before the change, so the checks below can show that a new token was issued.
        String oldToken = me.getString("systemToken");
        // a newer version on offer does not hold the change up
        server.settings.put("latestVersion", "1.1");
        this.<EditText>view(reset, R.id.edt_current_password).setText("secret1");
        click(reset, R.id.tv_save);
        // Closing the screen marks the end of a successful save.
        TestSupport.waitFor(reset::isFinishing);
        assertEquals("Update successfully!", TestSupport.toast());
        assertEquals("newpass1", me.getString("password"));
        assertEquals("newpass1", SpHelper.readLoginInfo().getPassword());
        // A token different from the old one that matches the server's record shows the app signed
        // in again with the new password.
        assertFalse(oldToken.equals(SpHelper.readOwnerInfo().getSystemToken()));
        assertEquals(me.getString("systemToken"), SpHelper.readOwnerInfo().getSystemToken());
    }

    @Test
    public void deleteAccountThroughThreeScreensEndsOnLandingScreen() {
        FragmentActivity host = settings();
        click(host, R.id.tv_delete);
        Settings7DeleteAccountActivity confirm = TestSupport.open(host, Settings7DeleteAccountActivity.class);
        click(confirm, R.id.tv_continue);
        Settings7_1DoDeleteActivity delete = TestSupport.open(confirm, Settings7_1DoDeleteActivity.class);
        // "secret2" differs from the "secret1" set in setUp, so this attempt must be refused.
        this.<EditText>view(delete, R.id.edt_password).setText("secret2");
        click(delete, R.id.tv_do_delete);
        assertEquals("Wrong current password", TestSupport.toast());
        // After the refusal the account is still on the server.
        assertTrue(server.users.containsKey(me.getString("id")));

        this.<EditText>view(delete, R.id.edt_password).setText("secret1");
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Saved so the network can be restored after the offline tap.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(delete, R.id.tv_do_delete);
        // With no active network the tap must not leave a dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(cm).setActiveNetworkInfo(network);
        click(delete, R.id.tv_do_delete);
        TestSupport.waitFor(delete::isFinishing);
        assertFalse(server.users.containsKey(me.getString("id")));
        assertNull(SpHelper.readLoginInfo());
        // Hands the delete screen's result code and intent to the confirm screen, which must then
        // finish.
        shadowOf(confirm).receiveResult(delete.getIntent(), shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        assertTrue(confirm.isFinishing());
        // The same hand-off one level up: the host then starts LoginMainActivity and finishes.
        shadowOf(host).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertEquals(LoginMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void logOutOpensSignInWhoseBackLeadsToLandingScreen() {
        FragmentActivity host = settings();
        click(host, R.id.tv_log_out);
        // Logging out finishes the settings host at once and starts the sign-in screen.
        assertTrue(host.isFinishing());
        SignInMainActivity signIn = TestSupport.open(host, SignInMainActivity.class);
        signIn.onBackPressed();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactSupportOpensTheSupportChat() {
        FragmentActivity host = settings();
        click(host, R.id.rl_support);
        // The support entry starts an ACTION_VIEW intent whose URI carries the conversation path,
        // target id and title.
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("/conversation/system", chat.getData().getPath());
        assertEquals("fetl_system_notice", chat.getData().getQueryParameter("targetId"));
        assertEquals("Support", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void rateTheAppLaterThenYesOpensStoreAndTellsServer() {
        FragmentActivity host = settings();
        click(host, R.id.rl_rate_us);
        Dialog later = ShadowDialog.getLatestDialog();
        // "Later" closes the dialog and starts nothing.
        click(later, R.id.tv_later);
        assertFalse(later.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        // The dialog is opened a second time, and "yes" opens the store page for this package.
        click(host, R.id.rl_rate_us);
        click(ShadowDialog.getLatestDialog(), R.id.tv_yes);
        assertEquals("market://details?id=" + host.getPackageName(),
                shadowOf(host).getNextStartedActivity().getDataString());
        // The server sets whetherCommented asynchronously, so the test waits for it.
        TestSupport.waitFor(() -> me.getJSONObject("ownerOtherInfo").getBooleanValue("whetherCommented"));
    }

    // ---- jobs 31-32: another user's profile ----

    @Test
    public void profileShowsPhotosInfoLabelsAndSharedInterests() throws Exception {
        JSONObject bea = other("Woman", 29);
        File photo = File.createTempFile("bea", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // server.store returns the stored path that goes into the user's photoList.
        bea.put("photoList", new JSONArray(Arrays.asList(server.store(photo, "bea.jpg"))));
        bea.put("city", "Boston");
        bea.put("moreAboutMe", "I paint.");
        bea.put("verifiedStatus", "verified");
        JSONObject extend = bea.getJSONObject("ownerExtendInfo");
        extend.put("interests", new JSONArray(Arrays.asList("Hiking", "Music")));
        extend.put("drinking", "Socially");
        extend.put("lookingGender", new JSONArray(Arrays.asList("Man")));

        OtherProfileActivity profile = profile(bea);
        View page = profile.findViewById(R.id.fl_other_profile);
        String texts = TestSupport.texts(page);
        // Each string must appear somewhere in the page text; "Woman, 29, Boston" joins gender,
        // age and city.
        for (String shown : new String[]{name(bea), "Woman, 29, Boston", "I paint.", "Socially", "Man, All",
                "Hiking", "Music", "1 same interest!"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // With one photo the banner shows and the no-photo block hides; a verified, non-VIP user
        // shows only the verify flag.
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_no_photo_info).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_verify_flag).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_vip_flag).getVisibility());

        // the photo can't be shown full screen: the waiting dialog goes all the same
        ((XBanner) page.findViewById(R.id.banner)).getChildAt(0).performClick();
        TestSupport.open(profile, OtherProfilePhotoActivity.class);
        // Passes once the latest dialog is no longer showing.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileOfBlockingOrGoneUserShowsWhy() {
        JSONObject cid = other("Woman", 40);
        // The blocks map is keyed by the blocker's id and holds the ids they block; here cid
        // blocks the logged-in user.
        server.chat.blocks.computeIfAbsent(cid.getString("id"), k -> new java.util.HashSet<>()).add(me.getString("id"));
        assertTrue(TestSupport.texts(profile(cid).getWindow().getDecorView()).contains("Sorry, this member blocked you."));
        JSONObject dee = other("Woman", 41);
        // A "deleted" userStatus makes the page show the unavailable message.
        dee.put("userStatus", "deleted");
        assertTrue(TestSupport.texts(profile(dee).getWindow().getDecorView()).contains("Sorry, this user is unavailable."));
    }

    @Test
    public void likeOnProfileMatchesAndChatsThenUnlike() throws Exception {
        JSONObject bea = other("Woman", 29);
        bea.put("photoList", new JSONArray(Arrays.asList("group1/bea.jpg")));
        // Bea's own addFriend request for the logged-in user comes first, so the like made on her
        // page is mutual and offers the chat dialog.
        post("user/friend/addFriend", bea, "userId=" + me.getString("id"));
        OtherProfileActivity page = profile(bea);
        click(page, R.id.iv_fav);
        TestSupport.waitFor(() -> "Liked successfully.".equals(TestSupport.toast()));
        assertTrue(server.search.liked(me.getString("id"), bea.getString("id")));
        click(ShadowDialog.getLatestDialog(), R.id.tv_chat);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals(bea.getString("id"), chat.getData().getQueryParameter("targetId"));
        // The portrait URL is the server root plus the photo path plus "!m300x300.jpg", e.g.
        // rootUrl + "group1/bea.jpg!m300x300.jpg".
        assertEquals(server.rootUrl() + "group1/bea.jpg!m300x300.jpg",
                Relay.get().userInfo(bea.getString("id")).getPortraitUri().toString());

        // A second tap on the same button removes the like.
        click(page, R.id.iv_fav);
        TestSupport.waitFor(() -> "Unliked successfully".equals(TestSupport.toast()));
        assertFalse(server.search.liked(me.getString("id"), bea.getString("id")));

        // After 30 recorded swipes the next like shows the upgrade dialog and sends nothing to the
        // server.
        for (int i = 0; i < 30; i++) {
            SpHelper.writeSwipeCount();
        }
        click(page, R.id.iv_fav);
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(page.getString(R.string.upgrade_swipe_enough)));
        assertFalse(server.search.liked(me.getString("id"), bea.getString("id")));
    }

    @Test
    public void winkOnProfileSendsServerWinkAndImWinkOnce() {
        // Connected first, so the wink also goes out as an IM message.
        connectIm();
        JSONObject bea = other("Woman", 29);
        OtherProfileActivity page = profile(bea);
        click(page, R.id.iv_wink);
        TestSupport.waitFor(() -> "Winked successfully!".equals(TestSupport.toast()));
        // After one wink the server no longer allows another from this user to Bea.
        assertFalse(server.profile.canWink(me.getString("id"), bea.getString("id")));
        TestSupport.waitFor(() -> !server.im.messagesOf(bea.getString("id")).isEmpty());
        JSONObject wink = server.im.messagesOf(bea.getString("id")).get(0);
        assertEquals(me.getString("id"), wink.getString("senderUserId"));
        // The IM message marks itself as a wink through its content's extra field.
        assertEquals("wink", wink.getJSONObject("content").getString("extra"));

        // A freshly opened page still refuses the second wink, with a toast.
        OtherProfileActivity again = profile(bea);
        click(again, R.id.iv_wink);
        assertEquals("You've winked in a week. Please try again later", TestSupport.toast());
    }

    @Test
    public void unblockThenBlockFromProfile() {
        JSONObject bea = other("Woman", 29);
        // The logged-in user starts out blocking Bea, so the sheet offers "Unblock".
        server.chat.blocks.computeIfAbsent(me.getString("id"), k -> new java.util.HashSet<>()).add(bea.getString("id"));
        OtherProfileActivity page = profile(bea);
        click(sheet(page, R.string.common_unblock), R.id.tv_block);
        TestSupport.waitFor(() -> "Unblocked".equals(TestSupport.toast()));
        assertFalse(server.chat.blocked(me.getString("id"), bea.getString("id")));

        click(sheet(page, R.string.common_block), R.id.tv_block);
        TestSupport.waitFor(() -> "Successfully blocked".equals(TestSupport.toast()));
        assertTrue(server.chat.blocked(me.getString("id"), bea.getString("id")));
    }

    @Test
    public void reportFromProfileIsSentAndConfirmed() {
        JSONObject bea = other("Woman", 29);
        OtherProfileActivity page = profile(bea);
        click(page, R.id.iv_more);
        click(ShadowDialog.getLatestDialog(), R.id.tv_report);
        OtherProfileReportActivity report = TestSupport.open(page, OtherProfileReportActivity.class);
        EditText content = view(report, R.id.edt_report_content);
        // Typing and then clearing the text must leave the send button disabled.
        content.setText("x");
        content.setText("");
        assertFalse(view(report, R.id.tv_send).isEnabled());

        content.setText("Rude messages");
        // "Rude messages" is 13 characters, and tv_current shows the typed length.
        assertEquals("13", this.<TextView>view(report, R.id.tv_current).getText().toString());
        click(report, R.id.tv_send);
        TestSupport.waitFor(report::isFinishing);
        // The newest report is the last one in the list.
        JSONObject sent = server.chat.reports.get(server.chat.reports.size() - 1);
        assertEquals(bea.getString("id"), sent.getString("userId"));
        assertEquals("Rude messages", sent.getString("reportContent"));
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have reported this member!"));
    }

    // ---- job 33 and 10: VIP ----

    @Test
    public void buyVipUnpaidIsCancelledUnverifiedIsRefusedThenPaidPurchaseIsVerified() {
        UpgradeToVipV2Activity vip = Robolectric.buildActivity(UpgradeToVipV2Activity.class).setup().get();
        // With no purchase queued the billing flow ends as cancelled, and VIP stays off locally
        // and on the server.
        click(vip, R.id.tv_pay_now);
        TestSupport.waitFor(() -> "USER CANCELED".equals(TestSupport.toast()));
        assertFalse(SpHelper.readOwnerInfo().isVip());
        assertFalse(me.getBooleanValue("vipFlag"));

        // The receipt count is kept so the test can show that a refused purchase stores no
        // receipt.
        int kept = server.profile.receipts.size();
        // A purchased item the server has not marked paid fails verification; the screen stays
        // open.
        BillingTestHook.queuePurchaseForTest("fetl_1m", Purchase.PurchaseState.PURCHASED);
        // Selects the one-month option so the queued purchase has product "fetl_1m".
        click(vip, R.id.rl_vip_one_mouth);
        click(vip, R.id.tv_pay_now);
        TestSupport.waitFor(() -> "The receipt is not verified".equals(TestSupport.toast()));
        assertFalse(vip.isFinishing());
        assertFalse(SpHelper.readOwnerInfo().isVip());
        assertFalse(me.getBooleanValue("vipFlag"));
        assertEquals(kept, server.profile.receipts.size());

        // This purchase is marked paid on the server, so verification succeeds, a receipt is
        // stored and the screen finishes.
        Purchase purchase = BillingTestHook.queuePurchaseForTest("fetl_1m", Purchase.PurchaseState.PURCHASED);
        server.profile.markPaidForTest(purchase.getPurchaseToken());
        click(vip, R.id.tv_pay_now);
        TestSupport.waitFor(vip::isFinishing);
        JSONObject receipt = server.profile.receipts.get(server.profile.receipts.size() - 1);
        assertEquals(purchase.getPurchaseToken(), receipt.getString("purchaseToken"));
        assertEquals("fetl_1m", receipt.getString("productId"));
        assertEquals(me.getString("id"), receipt.getString("userId"));
        assertTrue(me.getBooleanValue("vipFlag"));
        assertTrue(SpHelper.readOwnerInfo().isVip());
    }

    @Test
    public void startRechecksPendingSubscriptionWithServer() {
        // The purchase is left PENDING; starting MainActivity makes the app check it with the
        // server, which marks it paid.
        Purchase purchase = BillingTestHook.queuePurchaseForTest("fetl_3m", Purchase.PurchaseState.PENDING);
        server.profile.markPaidForTest(purchase.getPurchaseToken());
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> SpHelper.readOwnerInfo().isVip());
        JSONObject receipt = server.profile.receipts.get(server.profile.receipts.size() - 1);
        assertEquals(purchase.getPurchaseToken(), receipt.getString("purchaseToken"));
        assertEquals(purchase.getOrderId(), receipt.getString("orderId"));
        assertTrue(me.getBooleanValue("vipFlag"));
    }

    // ---- helpers ----

    private FragmentActivity settings() {
        // A plain FragmentActivity hosts SettingsFragment; commitNow attaches it before returning,
        // so its views can be clicked at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private JSONObject other(String gender, int age) {
        // Uses the same counter as setUp, so names never clash with the logged-in user's.
        String nick = "oth" + (++users);
        return server.account.addUser(nick, nick + "@example.com", "secret1", gender, age);
    }

    private static String name(JSONObject user) {
        return user.getString("nickname");
    }

    /** Another user's own request to the server (a form POST with that user's token). */
    private static void post(String path, JSONObject as, String form) throws Exception {
        // A direct request as another user; setDoOutput(true) makes HttpURLConnection send a POST.
        HttpURLConnection http = (HttpURLConnection) new URL(server.rootUrl() + path).openConnection();
        http.setDoOutput(true);
        // The other user's token goes in the System_Token header.
        http.setRequestProperty("System_Token", as.getString("systemToken"));
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The reply body must be JSON whose "status" field is 200.
        assertEquals(200, JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getIntValue("status"));
    }

    /** Opens the user's profile as the app does: the action sheet's "view profile" (pullOtherInfo). */
    private OtherProfileActivity profile(JSONObject user) {
        // A blank activity serves as the screen the profile is opened from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Drains the queued starts, so the peek below sees only the profile start.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        new UserOperationDialog(from, user.getString("id"), false, true).show();
        click(ShadowDialog.getLatestDialog(), R.id.tv_view_profile);
        // The profile start comes after a server reply, so the test waits until something is
        // started.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        OtherProfileActivity page = TestSupport.open(from, OtherProfileActivity.class);
        // Runs pending main-thread work so the page's first frame is drawn before the checks.
        settle();
        return page;
    }

    /**
     * Opens the page's action sheet once its block entry reads blockText: the page asks the server
     * for the block state as it opens, and a later answer would undo a block made before it.
     */
    private Dialog sheet(OtherProfileActivity page, int blockText) {
        // A one-slot array lets the lambda keep the sheet between retries and hand it back.
        Dialog[] sheet = new Dialog[1];
        TestSupport.waitFor(() -> {
            // The previous attempt's sheet is dismissed before reopening, so only one sheet is
            // showing.
            if (sheet[0] != null) {
                sheet[0].dismiss();
            }
            click(page, R.id.iv_more);
            sheet[0] = ShadowDialog.getLatestDialog();
            return page.getString(blockText).equals(this.<TextView>view(sheet[0], R.id.tv_block).getText().toString());
        });
        return sheet[0];
    }

    private void connectIm() {
        // Set from the callback; waitFor polls it until onSuccess has run.
        boolean[] connected = new boolean[1];
        // Uses the chat token stored in the owner info at login.
        RongIM.connect(SpHelper.readOwnerInfo().getOwnerOtherInfo().getChartToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected[0] = true;
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        TestSupport.waitFor(() -> connected[0]);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(Object screen, int id) {
        // Anything that is not an Activity is cast to Dialog, so any other screen type throws
        // ClassCastException.
        return (V) (screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id));
    }

    private void click(Object screen, int id) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails the test.
        assertTrue(view(screen, id).performClick());
        settle();
    }

    /** Runs what is due on the main thread, and the next frames (data binding draws on a frame). */
    private static void settle() {
        // Advances the main looper's clock by 100 ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

}
