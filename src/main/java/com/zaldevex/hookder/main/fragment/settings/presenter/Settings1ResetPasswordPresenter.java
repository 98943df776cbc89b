/*
 * Sends a password change for the logged-in account and reports the outcome to a
 * Settings1ResetPasswordView. With a network connection, changePassword posts the old and new
 * password along with the stored system token. On server success it rewrites the saved login info
 * with the new password and logs in again through PublicApi.login. The view hears success once
 * that login succeeds or reports an upgrade. It hears failure if the network is down, the request
 * fails, or the re-login fails.
 */
package com.zaldevex.hookder.main.fragment.settings.presenter;

import android.app.Activity;

import com.zaldevex.hookder.entity.LoginInfo;
import com.zaldevex.hookder.http.PublicApi;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.main.fragment.settings.view.Settings1ResetPasswordView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class Settings1ResetPasswordPresenter extends BasePresenter
{
  private Settings1ResetPasswordView settings1ResetPasswordView;
  
  public Settings1ResetPasswordPresenter(Settings1ResetPasswordView settings1ResetPasswordView)
  {
    this.settings1ResetPasswordView = settings1ResetPasswordView;
  }
  
  public void changePassword(Activity activity, String originalPwd, String newPwd)
  {
    // The view still gets a failure callback here, so it can end any waiting state it started
    // before calling.
    if (!PayneNetworkUtils.isNetworkConnected())
    {
      PayneToastUtils.showToast(activity, "Network unavailable.");
      settings1ResetPasswordView.onChangePasswordFailed();
      return;
    }
    Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_RESET_PASSWORD_IN_LOGIN, RequestMethod.POST);
    request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
    request.addHeader("Platform_Type", "android");
    request.add("password", originalPwd);
    request.add("newPassword", newPwd);
    // The callbacks below run when the queued request finishes, and the view is told only from
    // inside them.
    requestQueues.add(0, request, new OnNoHttpListener()
    {
      public void onSuccess(String rawResult)
      {
        // The stored password is changed before logging in again, so the saved credentials match
        // the server even if the re-login then fails.
        LoginInfo loginInfo = SpHelper.readLoginInfo();
        
        loginInfo.setPassword(newPwd);
        SpHelper.writeLoginInfo(loginInfo);
        
        PublicApi.login(loginInfo
          .getNickname(), newPwd, new LoginResult()
          {
            public void onLoginSuccess()
            {
              Settings1ResetPasswordPresenter.this.settings1ResetPasswordView.onChangePasswordSuccess();
            }
            
            public void onLoginFailed(int errorCode, String info)
            {
              Settings1ResetPasswordPresenter.this.settings1ResetPasswordView.onChangePasswordFailed();
            }
            
            // An upgrade notice from the login still counts as success, because the password
            // change itself already went through.
            public void upgrade(String url, boolean isAlertUpgrade)
            {
              Settings1ResetPasswordPresenter.this.settings1ResetPasswordView.onChangePasswordSuccess();
            }
          }, activity);
      }
      
      public void onFailed(int errType, String errMsg)
      {
        Settings1ResetPasswordPresenter.this.settings1ResetPasswordView.onChangePasswordFailed();
      }
    });
  }
}
