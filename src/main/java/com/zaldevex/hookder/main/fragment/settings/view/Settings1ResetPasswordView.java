package com.zaldevex.hookder.main.fragment.settings.view;

public abstract interface Settings1ResetPasswordView
{
  public abstract void onChangePasswordSuccess();
  
  public abstract void onChangePasswordFailed();
}
