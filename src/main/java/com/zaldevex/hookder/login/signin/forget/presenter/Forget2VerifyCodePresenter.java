/*
 * Presenter for the code step: it checks connectivity, builds a ResetPassword entity from the id,
 * code and new password, and posts it as JSON to the reset endpoint. Success and failure are both
 * relayed to the view, which hides its loading dialog either way and opens the success screen only
 * on success.
 */
package com.zaldevex.hookder.login.signin.forget.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.zaldevex.hookder.entity.ResetPassword;
import com.zaldevex.hookder.login.signin.forget.view.Forget2VerifyCodeView;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class Forget2VerifyCodePresenter extends BasePresenter {

    private Forget2VerifyCodeView forget2VerifyCodeView;

    public Forget2VerifyCodePresenter(Forget2VerifyCodeView forget2VerifyCodeView) {
        this.forget2VerifyCodeView = forget2VerifyCodeView;
    }

    /**
     * Sends the id, the code and the new password together as one JSON body. With no network it
     * shows a toast and reports the failure.
     */
    public void verifyCode(Activity activity, String userId, String verifyCode, String password) {
        // Reporting failure even without sending a request keeps the caller's loading dialog from
        // staying up.
        if (!PayneNetworkUtils.isNetworkConnected()) {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            forget2VerifyCodeView.onVerifyCodeFailed();
            return;
        }

        ResetPassword resetPassword = new ResetPassword();
        resetPassword.setId(userId);
        resetPassword.setVerificationCode(verifyCode);
        resetPassword.setPassword(password);

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_RESET_PASSWORD, RequestMethod.POST);
        // Unlike the email step, which adds a form parameter, this request carries the entity
        // serialized by fastjson as the whole body, labelled as JSON.
        request.addHeader("Content-Type", "application/json");
        request.setDefineRequestBodyForJson(JSON.toJSONString(resetPassword));
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                forget2VerifyCodeView.onVerifyCodeSuccess();
            }

            @Override
            public void onFailed(int errorCode, String result) {
                forget2VerifyCodeView.onVerifyCodeFailed();
            }
        });
    }
}
