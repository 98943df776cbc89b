/*
 * Presenter for the email step: it checks connectivity, posts the email as a form field to the
 * verification-code endpoint and reports to the view either success with the returned id or
 * failure.
 */
package com.zaldevex.hookder.login.signin.forget.presenter;

import android.app.Activity;

import com.zaldevex.hookder.login.signin.forget.view.Forget1EmailView;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class Forget1EmailPresenter extends BasePresenter {

    private Forget1EmailView forget1EmailView;

    public Forget1EmailPresenter(Forget1EmailView forget1EmailView) {
        this.forget1EmailView = forget1EmailView;
    }

    /**
     * Posts the email to request a code. With no network it shows a toast and reports the failure.
     */
    public void sendVerifyCode(Activity activity, String account) {
        // Failing fast here still calls onSendVerifyCodeFailed, so the activity hides the loading
        // dialog it showed before calling.
        if (!PayneNetworkUtils.isNetworkConnected()) {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            forget1EmailView.onSendVerifyCodeFailed();
            return;
        }

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_VALIDATE_CODE_EMAIL, RequestMethod.POST);
        request.add("email", account);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String id) {
                forget1EmailView.onSendVerifyCodeSuccess(id);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                forget1EmailView.onSendVerifyCodeFailed();
            }
        });
    }
}
