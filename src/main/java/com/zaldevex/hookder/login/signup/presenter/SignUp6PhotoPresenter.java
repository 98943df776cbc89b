/*
 * Drives the last sign-up step over the network and local preferences. serverTime fetches a number
 * from the server. signUp posts the profile as JSON together with the photo file and stores the
 * returned owner info and the login credentials through SpHelper. It then logs in at once through
 * PublicApi. sendWelcomeMessage reads the system token from the owner info that signUp stores, so
 * it needs a prior successful registration or an earlier stored owner.
 */
package com.zaldevex.hookder.login.signup.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.zaldevex.hookder.entity.LoginInfo;
import com.zaldevex.hookder.entity.RegisterUserInfo;
import com.zaldevex.hookder.entity.SystemInfo;
import com.zaldevex.hookder.http.PublicApi;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.login.signup.view.SignUp6PhotoView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class SignUp6PhotoPresenter extends BasePresenter {

    private final SignUp6PhotoView signUp6PhotoView;

    public SignUp6PhotoPresenter(SignUp6PhotoView view) {
        signUp6PhotoView = view;
    }

    /**
     * The response body must be a plain decimal number such as "12345", because Long.parseLong
     * rejects anything else.
     */
    public void serverTime(Activity activity) {
        PayneLogUtils.logI("signUp-serverTime");
        if (PayneNetworkUtils.isNetworkConnected()) {
            Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_REGISTER_SERVER_TIME, RequestMethod.POST);
            request.addHeader("Content-Type", "application/json");
            requestQueues.add(0, request, new OnNoHttpListener() {
                @Override
                public void onSuccess(String result) {
                    signUp6PhotoView.onServerTime(Long.parseLong(result));
                }

                @Override
                public void onFailed(int rspCode, String message) {
                    signUp6PhotoView.onServerTimeFailed(message);
                }
            });
        } else {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            signUp6PhotoView.onServerTimeFailed("Network unavailable.");
        }
    }

    /**
     * randomStr is supplied by the caller and sent only as a header; userInfo must hold a photo
     * path.
     */
    public void signUp(Activity activity, RegisterUserInfo userInfo, String randomStr) {
        PayneLogUtils.logI("signUp");
        if (PayneNetworkUtils.isNetworkConnected()) {
            // Device model and SDK version are attached before serialisation so they travel inside
            // the userInfo JSON.
            userInfo.getUserInfo().setSystemInfo(new SystemInfo(DeviceUtils.getModel(), "Android", DeviceUtils.getSDKVersionName()));
            Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_REGISTER, RequestMethod.POST);
            String userInfoJson = JSON.toJSONString(userInfo.getUserInfo());
            String userIconPath = userInfo.getPhoto();
            // Adding a File parameter makes NoHttp upload the photo as a file part next to the
            // JSON text field.
            File file = new File(userIconPath);
            request.add("userInfo", userInfoJson);
            request.add("photo", file);
            request.addHeader("randomstr", randomStr);
            requestQueues.add(0, request, new OnNoHttpListener() {
                @Override
                public void onSuccess(String rspJson) {
                    PayneLogUtils.logI("signUp--onSuccess");

                    // Owner info is saved before the login starts, so the token that
                    // sendWelcomeMessage reads is already stored.
                    SpHelper.writeOwnerInfo(SpHelper.parseOwner(rspJson));

                    // Nickname, email and password are kept locally from the submitted form, not
                    // from the server response.
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setNickname(userInfo.getUserInfo().getNickname());
                    loginInfo.setEmail(userInfo.getUserInfo().getEmail());
                    loginInfo.setPassword(userInfo.getUserInfo().getPassword());
                    SpHelper.writeLoginInfo(loginInfo);

                    // log in right after registering
                    PublicApi.login(userInfo.getUserInfo().getNickname(), userInfo.getUserInfo().getPassword(), new LoginResult() {
                        @Override
                        public void onLoginSuccess() {
                            PayneLogUtils.logI("signUp--onLoginSuccess");
                            signUp6PhotoView.onSignInSuccess();
                        }

                        @Override
                        public void onLoginFailed(int errCode, String errMsg) {
                            PayneLogUtils.logI("signUp--onLoginFailed-->" + errMsg);
                            signUp6PhotoView.onSignInFailed(errCode, errMsg);
                        }

                        // Both a normal login and an upgrade notice end in onSignInSuccess; only
                        // onLoginFailed reports an error.
                        @Override
                        public void upgrade(String versionInfo, boolean isForce) {
                            // Signed in all the same: a newer version is only on offer.
                            signUp6PhotoView.onSignInSuccess();
                        }
                    }, activity);
                }

                @Override
                public void onFailed(int rspCode, String message) {
                    PayneLogUtils.logI("signUp-->onFailed_>" + message);
                    // The HTTP response code is passed through as the error code, while the
                    // no-network path below uses 0.
                    signUp6PhotoView.onSignInFailed(rspCode, message);
                }
            });
        } else {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            signUp6PhotoView.onSignInFailed(0, "Network unavailable.");
        }
    }

    /**
     * Checks no connectivity and tells the view nothing; the outcome is only logged.
     */
    public void sendWelcomeMessage() {
        PayneLogUtils.logI("sendWelcomeMessage");
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_SEND_WELCOME_MESSAGE, RequestMethod.POST);
        // Token taken from the owner info that signUp wrote on success.
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                PayneLogUtils.logI("sendWelcomeMessage--onSuccess");
            }

            @Override
            public void onFailed(int rspCode, String message) {
                PayneLogUtils.logW("sendWelcomeMessage--onFailed");
            }
        });
    }

}
