package com.zaldevex.hookder.login.signin.forget.view;

/**
 * Verify verifyCode
 */
public interface Forget2VerifyCodeView {

    /**
     * verifyCode == verifyCode with correct email
     */
    void onVerifyCodeSuccess();

    /**
     * verifyCode != verifyCode with correct email
     */
    void onVerifyCodeFailed();
}
