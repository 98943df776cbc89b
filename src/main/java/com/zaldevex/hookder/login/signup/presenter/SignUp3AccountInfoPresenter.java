/*
 * Checks that an email and then a nickname are still free, using two chained POST requests and
 * reporting to SignUp3AccountInfoView. The nickname request is sent only after the email response
 * parses as true. A false answer ends the chain with onNotUnique(1) for the email or
 * onNotUnique(2) for the nickname. Only a true nickname answer reaches onUniqueCheckSuccess. A
 * failed request and a missing connection both end in onNetworkDisable; a missing connection also
 * shows a toast.
 */
package com.zaldevex.hookder.login.signup.presenter;

import android.app.Activity;

import com.zaldevex.hookder.login.signup.view.SignUp3AccountInfoView;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class SignUp3AccountInfoPresenter extends BasePresenter {

    private SignUp3AccountInfoView signUp3AccountInfoView;

    public SignUp3AccountInfoPresenter(SignUp3AccountInfoView signUp3AccountInfoView) {
        this.signUp3AccountInfoView = signUp3AccountInfoView;
    }

    /**
     * Each call that gets a response ends in one of onNotUnique, onUniqueCheckSuccess or
     * onNetworkDisable on the view; the nickname is carried along unused until the email passes.
     */
    public void checkUnique(Activity activity, String email, String nickname) {
        if (PayneNetworkUtils.isNetworkConnected()) {
            Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_CHECK_EMAIL_UNIQUE, RequestMethod.POST);
            request.add("email", email);
            requestQueues.add(0, request, new OnNoHttpListener() {
                @Override
                public void onSuccess(String result) {
                    // Boolean.parseBoolean is true only for the text "true" in any case, so an
                    // empty body, null or a JSON object all count as "not unique".
                    if (Boolean.parseBoolean(result)) {
                        // email is unique.
                        checkNicknameUnique(activity, nickname);
                    } else {
                        // email isn't unique.
                        signUp3AccountInfoView.onNotUnique(1);
                    }
                }

                @Override
                public void onFailed(int rspCode, String message) {
                    // A server or transport failure is reported the same way as having no
                    // connection, and rspCode is dropped.
                    signUp3AccountInfoView.onNetworkDisable(message);
                }
            });
        } else {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            signUp3AccountInfoView.onNetworkDisable("Network unavailable.");
        }
    }

    /**
     * Called only from the email success callback; connectivity is checked again because this runs
     * later, after a network round trip.
     */
    private void checkNicknameUnique(Activity activity, String nickname) {
        if (PayneNetworkUtils.isNetworkConnected()) {
            Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_CHECK_USER_UNIQUE, RequestMethod.POST);
            request.add("nickname", nickname);
            requestQueues.add(0, request, new OnNoHttpListener() {
                @Override
                public void onSuccess(String result) {
                    // Same parsing rule as for the email, for example "TRUE" passes and "1" fails;
                    // code 2 tells the view which field clashed.
                    if (Boolean.parseBoolean(result)) {
                        // nickname is unique.
                        signUp3AccountInfoView.onUniqueCheckSuccess();
                    } else {
                        // nickname isn't unique.
                        signUp3AccountInfoView.onNotUnique(2);
                    }
                }

                @Override
                public void onFailed(int rspCode, String message) {
                    signUp3AccountInfoView.onNetworkDisable(message);
                }
            });
        } else {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            signUp3AccountInfoView.onNetworkDisable("Network unavailable.");
        }
    }

}
