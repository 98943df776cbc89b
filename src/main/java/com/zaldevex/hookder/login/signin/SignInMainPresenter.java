/*
 * Connects the sign-in view to PublicApi.login. It turns each LoginResult callback into the
 * matching SignInMainView call, and on success it stores the account and password as LoginInfo.
 */
package com.zaldevex.hookder.login.signin;

import android.app.Activity;

import com.zaldevex.hookder.entity.LoginInfo;
import com.zaldevex.hookder.http.PublicApi;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.mvp.BasePresenter;

class SignInMainPresenter extends BasePresenter {
    private SignInMainView signInMainView;

    SignInMainPresenter(SignInMainView signInMainView) {
        this.signInMainView = signInMainView;
    }

    void signIn(Activity activity, String account, String password) {
        PublicApi.login(account, password, new LoginResult() {
            @Override
            public void onLoginSuccess() {
                // This runs only on success, not on the upgrade path. It stores the credentials
                // again after PublicApi has already written them when the login response arrived.
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setNickname(account);
                loginInfo.setPassword(password);
                SpHelper.writeLoginInfo(loginInfo);
                signInMainView.onSignInSuccess();
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                signInMainView.onSignInFailed(msg);
            }

            @Override
            public void upgrade(String versionInfo, boolean isForce) {
                signInMainView.upgrade(versionInfo, isForce);
            }
        }, activity);
    }
}
