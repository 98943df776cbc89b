/*
 * Callbacks for the account-info step: a non-unique field, unique-check success, or network
 * failure.
 */
package com.zaldevex.hookder.login.signup.view;

public interface SignUp3AccountInfoView {
    void onNotUnique(int emailOrNickname);

    void onUniqueCheckSuccess();

    void onNetworkDisable(String msg);
}
