package com.zaldevex.hookder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.zaldevex.hookder.entity.RegisterUserInfo;
import com.zaldevex.hookder.http.PublicApi;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.login.signin.forget.presenter.Forget1EmailPresenter;
import com.zaldevex.hookder.login.signin.forget.presenter.Forget2VerifyCodePresenter;
import com.zaldevex.hookder.login.signin.forget.view.Forget1EmailView;
import com.zaldevex.hookder.login.signin.forget.view.Forget2VerifyCodeView;
import com.zaldevex.hookder.login.signup.presenter.SignUp6PhotoPresenter;
import com.zaldevex.hookder.login.signup.view.SignUp6PhotoView;
import com.zaldevex.hookder.sp.BaseDataSpHelper;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.JniUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServer;

/** Sign-in, sign-up and password reset, as the app's own classes call the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final StubServer server = TestSupport.server();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginStoresOwnerPassesVersionCheckAndStoresBaseData() {
        JSONObject amy = server.account.addUser("amy", "amy@example.com", "secret1", "Woman", 30);
        SPUtils.getInstance("role").clear();
        SPUtils.getInstance("UserInterests").clear();

        assertEquals("success", login("amy", "secret1"));
        assertEquals(amy.getString("id"), SpHelper.readOwnerInfo().getId());
        assertEquals(amy.getString("systemToken"), SpHelper.readOwnerInfo().getSystemToken());
        assertEquals("amy", SpHelper.readLoginInfo().getNickname());
        TestSupport.waitFor(() -> BaseDataSpHelper.readUserBaseData("role").getValues() != null
                && BaseDataSpHelper.readBaseInterest().getValues() != null);
        assertEquals(JSON.parseArray(server.account.baseData.getJSONObject("role").getString("values"), String.class),
                BaseDataSpHelper.readUserBaseData("role").getValues());
        assertEquals(JSON.parseArray(server.account.baseData.getJSONObject("userInterests").getString("values"), String.class),
                BaseDataSpHelper.readBaseInterest().getValues());
    }

    @Test
    public void loginFailsOnWrongPasswordAndAsksForNewerVersions() {
        server.account.addUser("vera", "vera@example.com", "secret1", "Woman", 31);
        assertEquals("failed 400 Incorrect account or password.", login("vera", "wrong1"));
        server.settings.put("latestVersion", "1.1");
        try {
            assertEquals("upgrade false " + server.settings.get("versionInfo"), login("vera", "secret1"));
            server.settings.put("supportVersion", "1.1");
            assertEquals("upgrade true " + server.settings.get("versionInfo"), login("vera", "secret1"));
        } finally {
            server.settings.put("latestVersion", "1.0");
            server.settings.put("supportVersion", "1.0");
        }
    }

    @Test
    public void signUpRegistersThenSignsIn() throws Exception {
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        RegisterUserInfo info = new RegisterUserInfo();
        info.getUserInfo().setGender("Man");
        info.getUserInfo().getOwnerOtherInfo().setSearchGender(Collections.singletonList("Woman"));
        info.getUserInfo().setEmail("sam@example.com");
        info.getUserInfo().setNickname("sam");
        info.getUserInfo().setPassword("secret1");
        info.getUserInfo().setAge(28);
        info.getUserInfo().setCountry("Canada");
        info.getUserInfo().setMoreAboutMe("I like long walks.");
        info.setPhoto(photo.getPath());
        String[] outcome = new String[1];
        SignUp6PhotoPresenter[] presenter = new SignUp6PhotoPresenter[1];
        presenter[0] = new SignUp6PhotoPresenter(new SignUp6PhotoView() {
            @Override
            public void onServerTime(long time) {
                presenter[0].signUp(activity, info, JniUtils.encryption(String.valueOf(time)));
            }

            @Override
            public void onServerTimeFailed(String msg) {
                outcome[0] = msg;
            }

            @Override
            public void onSignInSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onSignInFailed(int code, String msg) {
                outcome[0] = msg;
            }
        });

        presenter[0].serverTime(activity);
        TestSupport.waitFor(() -> outcome[0] != null);
        assertEquals("success", outcome[0]);
        assertEquals("sam", SpHelper.readOwnerInfo().getNickname());
        assertEquals(Collections.singletonList("Woman"), SpHelper.readOwnerInfo().getOwnerOtherInfo().getSearchGender());
        assertEquals(1, SpHelper.readOwnerInfo().getListPhoto().size());
    }

    @Test
    public void forgottenPasswordIsResetThenSignsIn() {
        server.account.addUser("fay", "fay@example.com", "oldpass1", "Woman", 26);
        String[] id = new String[1];
        new Forget1EmailPresenter(new Forget1EmailView() {
            @Override
            public void onSendVerifyCodeSuccess(String userId) {
                id[0] = userId;
            }

            @Override
            public void onSendVerifyCodeFailed() {
                id[0] = "failed";
            }
        }).sendVerifyCode(activity, "fay@example.com");
        TestSupport.waitFor(() -> id[0] != null);
        String[] reset = new String[1];
        new Forget2VerifyCodePresenter(new Forget2VerifyCodeView() {
            @Override
            public void onVerifyCodeSuccess() {
                reset[0] = "success";
            }

            @Override
            public void onVerifyCodeFailed() {
                reset[0] = "failed";
            }
        }).verifyCode(activity, id[0], server.account.codes.get(id[0]), "newpass1");
        TestSupport.waitFor(() -> reset[0] != null);

        assertEquals("success", reset[0]);
        assertEquals("success", login("fay@example.com", "newpass1"));
    }

    /** Signs in as the app does and returns what it reported. */
    private String login(String account, String password) {
        String[] outcome = new String[1];
        PublicApi.login(account, password, new LoginResult() {
            @Override
            public void onLoginSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                outcome[0] = "failed " + code + " " + msg;
            }

            @Override
            public void upgrade(String versionInfo, boolean isForce) {
                outcome[0] = "upgrade " + isForce + " " + versionInfo;
            }
        }, activity);
        TestSupport.waitFor(() -> outcome[0] != null);
        return outcome[0];
    }
}
