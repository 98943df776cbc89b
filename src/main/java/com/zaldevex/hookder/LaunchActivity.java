/*
 * Startup screen that picks where the user goes. With no saved login it waits 1.5 seconds and then
 * opens the sign-in screen. Otherwise it logs in with the stored nickname and password, and it
 * passes itself as both callbacks. Success or a cancelled upgrade dialog opens the main screen,
 * while a failed login opens sign-in. Each of these routes calls finish so that Back cannot return
 * here.
 */
package com.zaldevex.hookder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zaldevex.hookder.dialog.VersionUpdateDialog;
import com.zaldevex.hookder.dialog.impl.VersionCallback;
import com.zaldevex.hookder.entity.LoginInfo;
import com.zaldevex.hookder.http.PublicApi;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.login.LoginMainActivity;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.utils.PayneLogUtils;

public class LaunchActivity extends Activity implements LoginResult, VersionCallback {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launch);

    // A null result means no credentials were saved, so no login request is made.
    LoginInfo loginInfo = SpHelper.readLoginInfo();
    if (loginInfo == null) {
      PayneLogUtils.logW("loginInfo == null");
      // The delay keeps the launch layout on screen for 1500 ms before leaving.
      new Handler().postDelayed(() -> {
        goSignInOrUp();
      }, 1500);
      return;
    }

    // This activity implements both LoginResult and VersionCallback and is passed for each, so the
    // login and upgrade replies both come back to the methods below.
    PublicApi.login(loginInfo.getNickname(), loginInfo.getPassword(), this, this);

  }

  @Override
  public void onLoginSuccess() {
    PayneLogUtils.logW("onLoginSuccess");
    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
    finish();
  }

  @Override
  public void onLoginFailed(int errorCode, String errorDetail) {
    PayneLogUtils.logW("onLoginFailed");
    goSignInOrUp();
  }

  @Override
  public void upgrade(String versionInfo, boolean isforce) {
    // The dialog gets the force flag and this activity, so a cancel comes back through onCancel.
    new VersionUpdateDialog(this, isforce, this).show();
  }

  private void goSignInOrUp() {
    startActivity(new Intent(LaunchActivity.this, LoginMainActivity.class));
    finish();
  }

  @Override
  public void onCancel() {
    // Cancelling the upgrade still lets the user into the main screen.
    PayneLogUtils.logW("Upgrade onCancel");
    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
    finish();
  }
}
