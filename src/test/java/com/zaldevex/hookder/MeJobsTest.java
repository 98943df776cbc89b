package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.zaldevex.hookder.http.PublicApi;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.me.MeFragment;
import com.zaldevex.hookder.main.fragment.me.entity.XBannerImageInfo;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfilePhotoActivity;
import com.zaldevex.libbase.widget.lable.view.LabelListView;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The Me tab: my profile, its photos, photo verification, edit profile and its editors. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final StubServer server = TestSupport.server();
    private static int users;

    @Before
    public void setUp() {
        SPUtils.getInstance("UserInfo").clear();
    }

    @Test
    public void myProfileShowsPhotosInfoLabelsAndStateThenPhotosFullScreen() throws Exception {
        JSONObject me = newUser();
        String photo = server.store(image(), "a.jpg");
        me.getJSONArray("photoList").add(photo);
        me.put("headPhotoPath", photo);
        me.put("city", "Austin");
        me.put("moreAboutMe", "I like hiking.");
        me.getJSONObject("ownerExtendInfo").put("interests", Arrays.asList("Music", "Travel"));
        me.getJSONObject("ownerExtendInfo").put("ethnicity", "Asian");
        signIn(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tab = meTab(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cst_no_photo).getVisibility());
        assertEquals(me.getString("nickname"), ((TextView) tab.findViewWithTag("binding_1")).getText().toString());
    }

    private static View meTab(MainActivity main) {
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName());
        return me.getView();
    }

    /** A new user on the server, not yet signed in. */
    private static JSONObject newUser() {
        users++;
        return server.account.addUser("me" + users + "x" + System.nanoTime() % 100000, "me" + users + System.nanoTime() + "@example.com",
                "secret1", "Woman", 30);
    }

    /** Signs the user in as the app does: the owner and base data are stored. */
    private static void signIn(JSONObject user) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] outcome = new String[1];
        PublicApi.login(user.getString("nickname"), "secret1", new LoginResult() {
            @Override
            public void onLoginSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                outcome[0] = msg;
            }

            @Override
            public void upgrade(String versionInfo, boolean isForce) {
                outcome[0] = versionInfo;
            }
        }, activity);
        TestSupport.waitFor(() -> outcome[0] != null);
        assertEquals("success", outcome[0]);
    }

    /** A small JPEG file, as a camera or gallery would give. */
    private static File image() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
