/*
 * Shows a success screen for 1.5 seconds, then finishes with result 1 under result code 10003 for
 * the code-entry screen. Back presses and clicks do nothing, so the timer is the only way this
 * screen closes itself.
 */
package com.zaldevex.hookder.login.signin.forget.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zaldevex.hookder.R;
import com.zaldevex.libbase.activity.PayneActivity;

public class Forget3SuccessActivity extends PayneActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_in_forget_3_success;
    }

    @Override
    public void initView() {
        int delay = 1500;
        new Handler().postDelayed(() -> finishWithSuccess(), delay);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
    }

    private void finishWithSuccess() {
        Intent intent = new Intent();
        intent.putExtra("result", 1);
        setResult(10003, intent);
        finish();
    }
}
