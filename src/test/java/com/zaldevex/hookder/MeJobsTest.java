/*
 * Tests the Me tab and its profile-editing screens under Robolectric against the stub server. Each
 * test makes a new user and edits that user's JSONObject before signing in, so login brings the
 * data down. It then starts the main screen on the Me tab or opens the edit screen directly.
 * Screens started for a result are launched with TestSupport.open, back hands their result code
 * and intent to the caller, and pick answers image requests with a generated JPEG. Saved values
 * are checked in the same JSONObject, in the local owner info read through SpHelper, and in the
 * text the screens show.
 */
package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.me.MeFragment;
import com.zaldevex.hookder.main.fragment.me.activity.MeEdit1AgeActivity;
import com.zaldevex.hookder.main.fragment.me.activity.MeEdit2GenderActivity;
import com.zaldevex.hookder.main.fragment.me.activity.MeEdit5LookingActivity;
import com.zaldevex.hookder.main.fragment.me.activity.MeEditLabelActivity;
import com.zaldevex.hookder.main.fragment.me.activity.MeEditProfileActivity;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoActivity;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoSuccessActivity;
import com.zaldevex.hookder.main.fragment.me.activity.SelectCityActivity;
import com.zaldevex.hookder.main.fragment.me.activity.SelectCountryActivity;
import com.zaldevex.hookder.main.fragment.me.activity.SelectStateActivity;
import com.zaldevex.hookder.main.fragment.me.entity.XBannerImageInfo;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfilePhotoActivity;
import com.zaldevex.hookder.sp.BaseDataSpHelper;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.widget.lable.view.LabelListView;
import com.stx.xhb.xbanner.XBanner;

import io.rong.imkit.Relay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The Me tab: my profile, its photos, photo verification, edit profile and its editors. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final StubServer server = TestSupport.server();
    /**
     * Numbers new users so names and emails stay unique on the class-wide server.
     */
    private static int users;

    @Before
    public void setUp() {
        TestSupport.dropEarlierSubscribers();
        // Clears the local "UserInfo" store so owner data cached by an earlier test cannot show up
        // here.
        SPUtils.getInstance("UserInfo").clear();
        // Camera permission is granted up front so the verification screen can start the camera
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void myProfileShowsPhotosInfoLabelsAndStateThenPhotosFullScreen() throws Exception {
        JSONObject me = newUser();
        // The photo is stored on the server first; its path then goes into the photo list and
        // becomes the head photo.
        String photo = server.store(image(), "a.jpg");
        me.getJSONArray("photoList").add(photo);
        me.put("headPhotoPath", photo);
        me.put("city", "Austin");
        me.put("moreAboutMe", "I like hiking.");
        me.getJSONObject("ownerExtendInfo").put("interests", Arrays.asList("Music", "Travel"));
        me.getJSONObject("ownerExtendInfo").put("ethnicity", "Asian");
        // The data is set before login so the signed-in copy carries it.
        TestSupport.login(me.getString("nickname"));

        MainActivity main = meTab().get();
        View tab = meTab(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cst_no_photo).getVisibility());
        List<String> texts = texts(tab);
        // "Woman, 30, Austin" joins the new user's gender and age with the city set above.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(me.getString("nickname"), "Woman, 30, Austin",
                "I like hiking.", "Asian", "Verify your photo and get VIP for free", "Upgrade to VIP")));
        List<? extends View> labels = ((LabelListView) tab.findViewById(R.id.llv_interest)).getTextViewList();
        // Interest labels keep the given order, so Travel is the second.
        assertEquals("Travel", ((TextView) labels.get(1)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_verified).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_vip_flag).getVisibility());

        ((XBanner) tab.findViewById(R.id.banner)).getChildAt(0).performClick();
        // Peeking reads the full-screen intent without taking it off the queue.
        Intent full = shadowOf(main).peekNextStartedActivity();
        List<?> urls = (List<?>) full.getSerializableExtra("photosUrl");
        // Each photo is passed as an XBannerImageInfo whose URL is the server root followed by the
        // stored path.
        assertEquals(server.rootUrl() + photo, ((XBannerImageInfo) urls.get(0)).getImageUrl());
        Activity photos = TestSupport.open(main, OtherProfilePhotoActivity.class);
        ImageView shown = photos.findViewById(R.id.xbanner_photo).findViewById(R.id.banner_image);
        // The image loads asynchronously; a non-null drawable shows it arrived.
        TestSupport.waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void firstPhotoFromThePlaceholderIsUploaded() throws Exception {
        JSONObject me = newUser();
        TestSupport.login(me.getString("nickname"));
        MainActivity main = meTab().get();
        View tab = meTab(main);
        // With no photos the banner is hidden and the placeholder is shown.
        assertEquals(View.GONE, tab.findViewById(R.id.banner).getVisibility());

        tab.findViewById(R.id.cst_no_photo).performClick();
        // The placeholder opens the picker dialog, and pick takes the library route.
        pick(main, false);
        TestSupport.waitFor(() -> tab.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.cst_no_photo).getVisibility());
        // The upload lands in the server's modifyPhotoList, not in photoList, and locally it is
        // also the modify head photo.
        String path = me.getJSONObject("ownerOtherInfo").getJSONArray("modifyPhotoList").getString(0);
        assertEquals(path, SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyHeadPhotoPath());
        assertEquals(Collections.singletonList(path), SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyPhotoList());
    }

    @Test
    public void photoVerificationUploadsThenShowsPending() throws Exception {
        JSONObject me = newUser();
        TestSupport.login(me.getString("nickname"));
        ActivityController<MainActivity> controller = meTab();
        MainActivity main = controller.get();
        meTab(main).findViewById(R.id.rl_verify).performClick();
        Activity verify = TestSupport.open(main, MeVerifyPhotoActivity.class);
        TextView ok = verify.findViewById(R.id.tv_verify_ok);

        // The first tap starts the camera; after the answer the button reads "UPLOAD PHOTO" and a
        // retake option appears.
        ok.performClick();
        pick(verify, true);
        assertEquals("UPLOAD PHOTO", ok.getText().toString());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_retake).getVisibility());
        // The second tap uploads, and the screen finishes once that is done.
        ok.performClick();
        TestSupport.waitFor(verify::isFinishing);
        assertEquals("pending", me.getString("verifiedStatus"));
        // The verification photo exists as a file under the stub's uploads folder.
        assertTrue(new File(server.uploads, me.getJSONObject("ownerOtherInfo").getString("verifiedPhotoPath")).isFile());

        Activity success = TestSupport.open(verify, MeVerifyPhotoSuccessActivity.class);
        success.findViewById(R.id.tv_ok).performClick();
        assertTrue(success.isFinishing());
        // Pausing and resuming makes the Me tab show the new pending state.
        controller.pause().resume();
        TextView pending = meTab(main).findViewById(R.id.tv_verify);
        assertEquals("Verify Photos (Pending approval)", pending.getText().toString());
        // While the state is pending, the verify row has no click listener.
        assertFalse(pending.hasOnClickListeners());
    }

    @Test
    public void editProfileSavesAboutMeAndPartnerToTheServer() {
        JSONObject me = newUser();
        TestSupport.login(me.getString("nickname"));
        MainActivity main = meTab().get();
        meTab(main).findViewById(R.id.rl_edit).performClick();
        // Peeked, not taken, so back can answer this very request.
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity edit = TestSupport.open(main, MeEditProfileActivity.class);

        ((EditText) edit.findViewById(R.id.edt_me)).setText("Coffee and books.");
        ((EditText) edit.findViewById(R.id.edt_partner)).setText("Someone kind.");
        edit.findViewById(R.id.iv_done).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("Coffee and books.", me.getString("moreAboutMe"));
        assertEquals("Someone kind.", me.getString("idealPartner"));

        back(main, request, edit);
        // Lets the main looper run 100 ms of queued and delayed work after the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(meTab(main)).toString(), texts(meTab(main)).containsAll(Arrays.asList("Coffee and books.", "Someone kind.")));
    }

    @Test
    public void editProfileAddsPhotoThenDeletingTheMainOneMakesItMain() throws Exception {
        JSONObject me = newUser();
        String first = server.store(image(), "a.jpg");
        me.getJSONArray("photoList").add(first);
        me.put("headPhotoPath", first);
        TestSupport.login(me.getString("nickname"));
        ActivityController<MeEditProfileActivity> controller = Robolectric.buildActivity(MeEditProfileActivity.class).setup();
        MeEditProfileActivity edit = controller.get();
        // Waits for the first load to end.
        TestSupport.waitFor(() -> edit.findViewById(R.id.progressView1).getVisibility() == View.GONE);
        // A full stop and restart cycle must not bring the progress view back.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, edit.findViewById(R.id.progressView1).getVisibility());

        // Slot 2 is empty, so tapping it adds a photo; the new photo goes to the server's modify
        // list.
        edit.findViewById(R.id.iv_add_2).performClick();
        pick(edit, false);
        TestSupport.waitFor(() -> me.getJSONObject("ownerOtherInfo").getJSONArray("modifyPhotoList").size() == 1);
        String added = me.getJSONObject("ownerOtherInfo").getJSONArray("modifyPhotoList").getString(0);
        TestSupport.waitFor(() -> "Successfully upload".equals(TestSupport.toast()));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_state_2).getVisibility());
        // The local order is approved photos first, then new ones.
        assertEquals(Arrays.asList(first, added), photos());

        // Slot 1 holds the approved photo, so tapping it deletes that photo.
        edit.findViewById(R.id.iv_add_1).performClick();
        TestSupport.waitFor(() -> "Successfully delete".equals(TestSupport.toast()));
        assertEquals(Collections.singletonList(added), photos());
        // With the main photo gone, the new photo becomes the head photo on the server, and the IM
        // relay's portrait URL follows it.
        assertTrue(me.getJSONArray("photoList").isEmpty());
        TestSupport.waitFor(() -> added.equals(me.getJSONObject("ownerOtherInfo").getString("modifyHeadPhotoPath")));
        TestSupport.waitFor(() -> Relay.get().currentUserInfo().getPortraitUri() != null
                && Relay.get().currentUserInfo().getPortraitUri().toString().equals(server.rootUrl() + added));
    }

    @Test
    public void failedSaveAndDeleteShowTheServersMessageAndCanBeRetried() throws Exception {
        JSONObject me = newUser();
        me.getJSONArray("photoList").add(server.store(image(), "a.jpg"));
        TestSupport.login(me.getString("nickname"));
        MeEditProfileActivity edit = Robolectric.buildActivity(MeEditProfileActivity.class).setup().get();
        String token = me.getString("systemToken");
        // With the token gone from the server's map, each request fails until the token is put
        // back.
        server.tokens.remove(token);

        edit.findViewById(R.id.iv_done).performClick();
        TestSupport.waitFor(() -> "Please sign in again".equals(TestSupport.toast()));
        // The failed save shows the server's message and leaves the screen open.
        assertFalse(edit.isFinishing());
        // Clears the toast so the next wait sees only the delete's toast.
        ShadowToast.reset();
        edit.findViewById(R.id.iv_add_1).performClick();
        TestSupport.waitFor(() -> "Please sign in again".equals(TestSupport.toast()));
        // With the token restored, the same tap now deletes.
        server.tokens.put(token, me.getString("id"));
        edit.findViewById(R.id.iv_add_1).performClick();
        TestSupport.waitFor(() -> "Successfully delete".equals(TestSupport.toast()));
        assertTrue(me.getJSONArray("photoList").isEmpty());
    }

    @Test
    public void basicEditorsChangeAgeGenderLocationAndLookingForThenSave() {
        JSONObject me = newUser();
        TestSupport.login(me.getString("nickname"));
        MeEditProfileActivity edit = Robolectric.buildActivity(MeEditProfileActivity.class).setup().get();

        edit.findViewById(R.id.ll_age).performClick();
        Intent request = shadowOf(edit).peekNextStartedActivity();
        Activity age = TestSupport.open(edit, MeEdit1AgeActivity.class);
        // Touching the bar at its left end picks the lowest age, shown below as 18.
        touch(age.findViewById(R.id.isb_age), 0);
        age.findViewById(R.id.iv_done).performClick();
        // Each editor is closed by its done button, and back hands its result to the edit screen.
        back(edit, request, age);

        edit.findViewById(R.id.ll_gender).performClick();
        request = shadowOf(edit).peekNextStartedActivity();
        Activity gender = TestSupport.open(edit, MeEdit2GenderActivity.class);
        gender.findViewById(R.id.tv_couple).performClick();
        gender.findViewById(R.id.iv_done).performClick();
        back(edit, request, gender);

        edit.findViewById(R.id.ll_looking).performClick();
        request = shadowOf(edit).peekNextStartedActivity();
        Activity looking = TestSupport.open(edit, MeEdit5LookingActivity.class);
        looking.findViewById(R.id.tv_man).performClick();
        // Two genders are picked; the summary joins them and adds the age range "18-99".
        looking.findViewById(R.id.tv_ts).performClick();
        looking.findViewById(R.id.iv_done).performClick();
        back(edit, request, looking);

        edit.findViewById(R.id.ll_location).performClick();
        request = shadowOf(edit).peekNextStartedActivity();
        Activity country = TestSupport.open(edit, SelectCountryActivity.class);
        // Each location level starts the next picker, and the results are handed back city first,
        // then state, then country.
        Intent stateRequest = row(country, "United States");
        Activity state = TestSupport.open(country, SelectStateActivity.class);
        // a letter's states come all at once: the list ends instead of loading on
        View letters = state.findViewById(R.id.plv_letters);
        // The touch point is the centre of the third of 26 equal bands of the strip's height:
        // 2.5/26 of it.
        float c = letters.getHeight() * 2.5f / 26;
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, c, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, c, 0));
        TestSupport.waitFor(() -> withText(state.getWindow().getDecorView(), "No more") != null);
        Intent cityRequest = row(state, "California");
        Activity city = TestSupport.open(state, SelectCityActivity.class);
        row(city, "San Francisco");
        back(state, cityRequest, city);
        back(country, stateRequest, state);
        back(edit, request, country);

        // The edit screen shows the picked values before saving.
        assertEquals(Arrays.asList("18", "Couple", "San Francisco", "Man, TS/TV/TG, 18-99"), Arrays.asList(
                text(edit, R.id.tv_age), text(edit, R.id.tv_gender), text(edit, R.id.tv_location), text(edit, R.id.tv_look_for)));
        edit.findViewById(R.id.iv_done).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals(18, me.getIntValue("age"));
        assertEquals("Couple", me.getString("gender"));
        assertEquals(Arrays.asList("United States", "California", "San Francisco"), Arrays.asList(me.getString("country"), me.getString("state"), me.getString("city")));
        // lookingGender keeps the order in which the genders were picked.
        assertEquals(Arrays.asList("Man", "TS/TV/TG"), me.getJSONObject("ownerExtendInfo").getJSONArray("lookingGender"));
    }

    @Test
    public void labelEditorsPickOneOrSeveralFromTheBaseDataThenSave() {
        JSONObject me = newUser();
        TestSupport.login(me.getString("nickname"));
        // The label screens build their chips from base data, so the test waits until the drinking
        // values and the interests are stored locally.
        TestSupport.waitFor(() -> BaseDataSpHelper.readUserBaseData("drinking").getValues() != null
                && BaseDataSpHelper.readBaseInterest().getValues() != null);
        ActivityController<MeEditProfileActivity> controller = Robolectric.buildActivity(MeEditProfileActivity.class).setup();
        MeEditProfileActivity edit = controller.get();

        edit.findViewById(R.id.ll_edit_me_drinking).performClick();
        Activity drinking = TestSupport.open(edit, MeEditLabelActivity.class);
        chips(drinking).get(0).performClick();
        // Drinking takes one value: the second tap replaces the first, leaving "Socially".
        chips(drinking).get(1).performClick();
        drinking.findViewById(R.id.iv_done).performClick();
        edit.findViewById(R.id.rl_interests).performClick();
        Activity interests = TestSupport.open(edit, MeEditLabelActivity.class);
        chips(interests).get(0).performClick();
        // Interests take several values: chips 0 and 2 give "Travel, Movies".
        chips(interests).get(2).performClick();
        interests.findViewById(R.id.iv_done).performClick();
        // No result is handed back here; the edit screen's texts are checked after a pause and
        // resume.
        controller.pause().resume();

        assertEquals("Socially", text(edit, R.id.tv_drinking));
        assertEquals("Travel, Movies", text(edit, R.id.tv_interest));
        edit.findViewById(R.id.iv_done).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("Socially", me.getJSONObject("ownerExtendInfo").getString("drinking"));
        assertEquals(Arrays.asList("Travel", "Movies"), me.getJSONObject("ownerExtendInfo").getJSONArray("interests"));
    }

    /** Starts the main screen as the signed-in owner and shows the Me tab. */
    private static ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tapping the fourth bottom-bar button selects the Me tab, and idling the main looper
        // attaches its fragment.
        controller.get().findViewById(R.id.rb_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View meTab(MainActivity main) {
        // The fragment is found by its class-name tag.
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName());
        return me.getView();
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void back(Activity host, Intent request, Activity screen) {
        assertTrue(screen.isFinishing());
        // Passes the result code and intent the finished screen set to the host, as Android does
        // after finish.
        shadowOf(host).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Answers the image picker: from the picker dialog's gallery button as a gallery pick, or
     * (camera) as the camera does.
     */
    private static void pick(Activity host, boolean camera) throws Exception {
        Intent answer = new Intent();
        if (camera) {
            Bitmap bitmap = BitmapFactory.decodeFile(image().getPath());
            // A camera answer carries a Bitmap in the "data" extra.
            answer.putExtra("data", bitmap);
        } else {
            // The library request starts only after the dialog's button is tapped, so the tap must
            // come before the request is read.
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_image_select_dialog_choose_from_library).performClick();
            answer.setData(Uri.fromFile(image()));
        }
        // Takes the pending request off the queue so the answer goes back for it.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // Camera requests use ACTION_IMAGE_CAPTURE; library picks go through a chooser.
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_CHOOSER, request.intent.getAction());
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    /** Taps the picker row with this name and returns what it starts, if anything. */
    private static Intent row(Activity picker, String name) {
        View view = withText(picker.getWindow().getDecorView(), name);
        // Climbs from the matched text up to the row's root view, which is the view the test taps.
        while (view.getId() != R.id.rl_item_location_root) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Peeked so back can answer it later; null when the tap starts nothing.
        return shadowOf(picker).peekNextStartedActivity();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search is depth-first, so the first matching TextView in child order wins; null if
        // none matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses and lets go of the bar at this fraction of its width. */
    private static void touch(View bar, float fraction) {
        float x = bar.getWidth() * fraction;
        // The y position stays at 10, and the up event 10 ms after the down event completes the
        // press.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static List<TextView> chips(Activity labels) {
        return ((LabelListView) labels.findViewById(R.id.llv_interest)).getTextViewList();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The owner's stored photos, approved then new. */
    private static List<String> photos() {
        List<String> photos = new ArrayList<>(SpHelper.readOwnerInfo().getListPhoto());
        photos.addAll(SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyPhotoList());
        return photos;
    }

    /** Every text the user sees under the view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only TextViews that are currently shown count; hidden ones add nothing.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A new user on the server, not yet signed in. */
    private static JSONObject newUser() {
        users++;
        return server.account.addUser("meuser" + users, "meuser" + users + "@example.com", "secret1", "Woman", 30);
    }

    /** A small JPEG file, as a camera or gallery would give. */
    private static File image() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A flat-coloured 40 by 30 image, written as a JPEG at quality 90.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
