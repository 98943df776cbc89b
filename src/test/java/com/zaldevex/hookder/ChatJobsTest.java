/*
 * Drives the chat features end to end under Robolectric against a stub server. Each test makes two
 * fresh accounts, signs Amy in and starts the main screen. The server's IM relay then delivers or
 * records messages while the test taps through the chats tab, the conversation screen, Bob's
 * profile and the dialogs. Helpers find views by id or by tag and wait with TestSupport.waitFor
 * until asynchronous work shows up. They also take started intents off the activity or application
 * shadow and launch the next screen by hand, and every activity started through start is kept so
 * tearDown can destroy it.
 */
package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.dialog.AuthorizeDialog;
import com.zaldevex.hookder.dialog.DialogUpgrade;
import com.zaldevex.hookder.login.LoginMainActivity;
import com.zaldevex.hookder.login.signin.SignInMainActivity;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.ConversationActivity;
import com.zaldevex.hookder.main.fragment.chat.fragment.ChatNoChatFragment;
import com.zaldevex.hookder.main.fragment.chat.ChatsFragment;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileReportActivity;

import io.rong.imkit.Relay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import stubserver.ImRelay;
import stubserver.SearchApi;
import stubserver.StubServer;

/** The chats tab, the conversation screen and the IM kick, with a partner writing through the IM relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static final StubServer server = TestSupport.server();
    /**
     * Bumped once per test, so names such as "amy1c" and "amy2c" never clash with accounts that
     * earlier tests left on the class-wide server.
     */
    private static int count;
    /**
     * Every activity built by start, kept so tearDown can take each one down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private JSONObject amy;
    private JSONObject bob;

    @Before
    public void setUp() {
        TestSupport.dropEarlierSubscribers();
        count++;
        // Amy is the signed-in user in every test; Bob is the partner who writes through the
        // relay.
        amy = server.account.addUser("amy" + count + "c", "amy" + count + "c@example.com", "secret1", "Woman", 30);
        bob = server.account.addUser("bob" + count + "c", "bob" + count + "c@example.com", "secret1", "Man", 32);
        TestSupport.login(amy.getString("nickname"));
    }

    @After
    public void tearDown() {
        // The activities leave the static EventBus only when destroyed.
        for (ActivityController<?> controller : controllers) {
            // setup() leaves each activity resumed, so the lifecycle is walked back in order:
            // pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void chatListShowsPlaceholderThenPartnerRowWithUnreadAndRedDot() throws Exception {
        // The avatar file is 30 pixels wide, so the last assertion can tell the loaded picture
        // apart by its intrinsic width.
        bob.put("headPhotoPath", server.store(png(30), "bob.png"));
        MainActivity main = start(MainActivity.class, null);
        // No conversations exist yet, so the tab must first show the empty-chats fragment.
        TestSupport.waitFor(() -> placeholderShown(main));
        // an older conversation with nothing unread: its row is bound after Bob's
        JSONObject carl = server.account.addUser("carl" + count + "c", "carl" + count + "c@example.com", "secret1", "Man", 35);
        server.im.deliver("PRIVATE", amy.getString("id"), carl.getString("id"), say("Hi Carl"));

        // The relay's sentTime for Bob's message is what the row's time must be formatted from.
        long sentTime = server.im.deliver("PRIVATE", bob.getString("id"), amy.getString("id"), say("Hi Amy"))
                .getLongValue("sentTime");
        // The tab's red dot shows the unread message has arrived; only then is Bob's row looked
        // up.
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_red_dot).getVisibility() == View.VISIBLE);
        View row = row(chats(main), bob.getString("nickname"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_red_dot).getVisibility());
        assertEquals("Hi Amy", text(row, R.id.conversation_item_content));
        assertEquals("1", text(row, R.id.conversation_item_unread));
        // The expected text runs the same sentTime through the 12-hour "hh:mm a" pattern in the US
        // locale, for example "03:07 PM".
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.US).format(sentTime), text(row, R.id.conversation_item_time));
        assertFalse(placeholderShown(main));
        ImageView avatar = row.findViewById(R.id.conversation_item_header);
        // The picture loads asynchronously; a width of 30 shows the drawable is the stored png(30)
        // file.
        TestSupport.waitFor(() -> avatar.getDrawable().getIntrinsicWidth() == 30);
    }

    @Test
    public void conversationFromListShowsTitleSendsFreelyAndReceives() {
        // Delivered before the main screen starts, so Bob's row is there when the tab first loads.
        server.im.deliver("PRIVATE", bob.getString("id"), amy.getString("id"), say("Hi Amy"));
        MainActivity main = start(MainActivity.class, null);
        ConversationActivity chat = open(main, row(chats(main), bob.getString("nickname")));
        assertEquals(bob.getString("nickname"), text(chat.getWindow().getDecorView(), R.id.tv_talk_who));
        messages(chat, 1);

        send(chat, "Hello Bob");
        // Waits until the relay records the text among Bob's messages, which shows the send left
        // the app.
        TestSupport.waitFor(() -> server.im.messagesOf(bob.getString("id")).stream()
                .anyMatch(m -> "Hello Bob".equals(m.getJSONObject("content").getString("content"))));
        server.im.deliver("PRIVATE", bob.getString("id"), amy.getString("id"), say("How are you?"));
        // The three rows are Bob's greeting, Amy's reply and this one at index 2, whose content
        // description carries the text.
        assertEquals("How are you?", messages(chat, 3).get(2).getContentDescription());
    }

    @Test
    public void otherEntranceNeedsVipWhileMatchChatIsFree() {
        server.im.deliver("PRIVATE", bob.getString("id"), amy.getString("id"), say("Hi Amy"));
        MainActivity main = start(MainActivity.class, null);
        // Entering through Bob's profile, not through the list row, is the path the test expects
        // to ask for VIP.
        ConversationActivity chat = fromProfile(main);
        assertEquals(bob.getString("nickname"), text(chat.getWindow().getDecorView(), R.id.tv_talk_who));
        send(chat, "Hi from the profile");
        // Sending from here brings up the upgrade dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogUpgrade);
        assertEquals(chat.getString(R.string.upgrade_want_to_send),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_main_title));
        // The count is still only Bob's earlier greeting, so the refused text never reached the
        // relay.
        assertEquals(1, server.im.messagesOf(bob.getString("id")).size());

        // A like in each direction, written straight into the search stub's map, makes Amy and Bob
        // a match.
        for (JSONObject[] pair : new JSONObject[][]{{amy, bob}, {bob, amy}}) {
            server.search.likes.computeIfAbsent(pair[0].getString("id"), k -> new HashMap<>())
                    .put(pair[1].getString("id"), new SearchApi.Mark(0));
        }
        // A conversation opened the same way now sends without the dialog.
        send(fromProfile(main), "Hi match");
        TestSupport.waitFor(() -> server.im.messagesOf(bob.getString("id")).size() == 2);
        // The new text is at index 1 because index 0 is Bob's greeting.
        assertEquals("Hi match", server.im.messagesOf(bob.getString("id")).get(1).getJSONObject("content").getString("content"));
    }

    @Test
    public void supportChatCopiesWhatIsSentToTheServer() throws Exception {
        // A SYSTEM conversation from the support account, which the chats list shows as a row
        // named "Support".
        server.im.deliver("SYSTEM", ImRelay.SUPPORT_ID, amy.getString("id"), say("Welcome"));
        MainActivity main = start(MainActivity.class, null);
        ConversationActivity chat = open(main, row(chats(main), "Support"));
        // The support conversation hides the chat menu button.
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.iv_talk_more).getVisibility());

        send(chat, "I need help");
        // Support messages are checked through contactsOf, not messagesOf.
        TestSupport.waitFor(() -> server.im.contactsOf(amy.getString("id")).contains("I need help"));
        assertEquals("I need help", messages(chat, 2).get(1).getContentDescription());

        View root = chat.getWindow().getDecorView();
        // Opens the extension board and taps its plugin, which starts an activity for a result;
        // that request is answered with the file URI of an 8-pixel-wide PNG.
        root.findViewWithTag("rc_plugin_board").performClick();
        root.findViewWithTag("rc_plugin").performClick();
        shadowOf(chat).receiveResult(next(chat), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(8))));
        TestSupport.waitFor(() -> server.im.contactsOf(amy.getString("id")).size() == 2);
        // The second entry is the uploaded picture, stored under a name ending in contact.jpg.
        assertTrue(server.im.contactsOf(amy.getString("id")).get(1).endsWith("contact.jpg"));
        // The third row shows the picture, and its content description is a URL rather than text.
        assertTrue(String.valueOf(messages(chat, 3).get(2).getContentDescription()).startsWith("http"));
    }

    @Test
    public void chatMenuBlocksUnblocksReportsViewsProfileAndPortraitOpensProfile() {
        server.im.deliver("PRIVATE", bob.getString("id"), amy.getString("id"), say("Hi Amy"));
        MainActivity main = start(MainActivity.class, null);
        String bobId = bob.getString("id");
        // Amy has Bob blocked before the chat opens, so the menu must first offer "Unblock".
        server.chat.blocks.computeIfAbsent(amy.getString("id"), k -> new HashSet<>()).add(bobId);
        ConversationActivity chat = open(main, row(chats(main), bob.getString("nickname")));

        // Each toggle is confirmed first by its toast and then by the server's block set.
        menu(chat, R.id.tv_block, "Unblock");
        TestSupport.waitFor(() -> "Unblocked".equals(TestSupport.toast()));
        assertFalse(server.chat.blocked(amy.getString("id"), bobId));
        menu(chat, R.id.tv_block, "Block");
        TestSupport.waitFor(() -> "Successfully blocked".equals(TestSupport.toast()));
        assertTrue(server.chat.blocked(amy.getString("id"), bobId));

        menu(chat, R.id.tv_report, null);
        // Report starts the report screen; its intent is launched by hand and the form is filled
        // and sent.
        OtherProfileReportActivity report = start(OtherProfileReportActivity.class, next(chat));
        ((EditText) report.findViewById(R.id.edt_report_content)).setText("Rude messages");
        report.findViewById(R.id.tv_send).performClick();
        TestSupport.waitFor(() -> server.chat.reports.stream().anyMatch(r -> bobId.equals(r.getString("userId"))
                && "Rude messages".equals(r.getString("reportContent"))));

        menu(chat, R.id.tv_view_profile, null);
        // View profile opens Bob's profile, identified by the id inside the intent's response
        // JSON.
        assertEquals(bobId, profileId(next(chat)));
        // Tapping the portrait on Bob's greeting, the only message row, opens the same profile.
        messages(chat, 1).get(0).findViewWithTag("rc_portrait").performClick();
        assertEquals(bobId, profileId(next(chat)));
    }

    @Test
    public void signedInElsewhereShowsNoticeThenSignIn() {
        MainActivity main = start(MainActivity.class, null);
        TestSupport.waitFor(() -> Relay.get().userId() != null);
        // Once the relay knows Amy's id, a second connection for the same id is the kick this test
        // is about.
        server.im.connect(amy.getString("id"));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorizeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.notify_logout_force), text(notice.getWindow().getDecorView(), R.id.content));

        // Confirming the notice leads to sign-in, and backing out of sign-in leads to the login
        // start screen.
        notice.findViewById(R.id.btn_allow).performClick();
        Intent signIn = next(main);
        assertEquals(SignInMainActivity.class.getName(), signIn.getComponent().getClassName());
        SignInMainActivity screen = start(SignInMainActivity.class, signIn);
        screen.onBackPressed();
        assertEquals(LoginMainActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    // ---- helpers ----

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // on screen and laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** A text message's content as the relay takes it. */
    private static JSONObject say(String content) {
        JSONObject json = new JSONObject();
        json.put("kind", "text");
        json.put("content", content);
        return json;
    }

    private static File png(int width) throws IOException {
        // The width varies per call while the height is fixed at 20; callers check the width.
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The chats tab, selected. */
    private static ChatsFragment chats(MainActivity main) {
        // Tapping the second bottom-bar button selects the tab; the fragment is then found by its
        // class-name tag.
        main.findViewById(R.id.rb_2).performClick();
        return (ChatsFragment) main.getSupportFragmentManager().findFragmentByTag(ChatsFragment.class.getName());
    }

    private static boolean placeholderShown(MainActivity main) {
        // True while a visible empty-chats fragment is among the main screen's fragments.
        return main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChatNoChatFragment && f.isVisible());
    }

    /** Waits for the list row that shows this name. */
    private static View row(Fragment chats, String name) {
        RecyclerView list = chats.getView().findViewById(R.id.rcv_chats);
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            // The list is measured and laid out at a fixed 480 by 800 on every poll, because a
            // RecyclerView creates and binds its rows only during layout; rows beyond that height
            // are never found.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // The loop does not stop at the first match, so the last row with this name wins; once
            // set, the holder keeps it across polls.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(text(list.getChildAt(i), R.id.conversation_item_name))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the row and opens the conversation screen that it asks for. */
    private ConversationActivity open(Activity host, View row) {
        // The tappable part of the row is go_chat_range.
        row.findViewById(R.id.go_chat_range).performClick();
        Intent view = next(host);
        // The row asks for the conversation with an ACTION_VIEW intent, which is then launched as
        // ConversationActivity.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return start(ConversationActivity.class, view);
    }

    /** Bob's avatar in the chat list, his profile, then its chat button. */
    private ConversationActivity fromProfile(MainActivity main) {
        row(chats(main), bob.getString("nickname")).findViewById(R.id.conversation_item_header).performClick();
        OtherProfileActivity page = start(OtherProfileActivity.class, next(main));
        page.findViewById(R.id.iv_chat).performClick();
        return start(ConversationActivity.class, next(page));
    }

    private static void send(Activity chat, String message) {
        View root = chat.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("rc_input")).setText(message);
        root.findViewWithTag("rc_send").performClick();
    }

    /** Waits until the conversation shows this many messages, and returns their rows. */
    private static List<View> messages(Activity chat, int size) {
        List<View> rows = new ArrayList<>();
        TestSupport.waitFor(() -> {
            // Rebuilt on every poll so only the current children count.
            rows.clear();
            ViewGroup list = chat.getWindow().getDecorView().findViewWithTag("rc_message_list");
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
            // The match must be exact: the wait goes on while the count is lower or higher.
            return rows.size() == size;
        });
        return rows;
    }

    /** Opens the chat menu and taps one entry; blockText: wait until the block entry reads so. */
    private static void menu(Activity chat, int entry, String blockText) {
        // A one-element array lets the lambda keep the dialog between polls.
        Dialog[] menu = new Dialog[1];
        TestSupport.waitFor(() -> {
            if (menu[0] == null) {
                chat.findViewById(R.id.iv_talk_more).performClick();
                menu[0] = ShadowDialog.getLatestDialog();
                // A menu whose block entry shows the wrong text is dismissed and cleared, so the
                // next poll opens it again; with a null blockText the first menu is used.
                if (blockText != null && !blockText.equals(text(menu[0].getWindow().getDecorView(), R.id.tv_block))) {
                    menu[0].dismiss();
                    menu[0] = null;
                }
            }
            return menu[0] != null;
        });
        menu[0].findViewById(entry).performClick();
    }

    /** Waits for the next activity this one starts (with NEW_TASK it is logged on the application). */
    private static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        // started[0] is checked first, so an intent already found is not followed by another
        // getNextStartedActivity call, which would take the next queued intent. The activity's
        // queue is read before the application's.
        TestSupport.waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                || (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String profileId(Intent intent) {
        assertEquals(OtherProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The profile screen gets the user as a JSON string in the "response" extra, and its id
        // field names whom it shows.
        String response = intent.getStringExtra("response");
        assertNotNull(response);
        return JSONObject.parseObject(response).getString("id");
    }
}
