/*
 * Callbacks through which Settings1ResetPasswordPresenter reports a password change result.
 */
package com.zaldevex.hookder.main.fragment.settings.view;

public interface Settings1ResetPasswordView
{
  void onChangePasswordSuccess();
  
  void onChangePasswordFailed();
}
