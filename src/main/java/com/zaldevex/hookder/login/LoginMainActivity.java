/*
 * Shows the entry screen, with sign-in and sign-up buttons plus links to the terms and privacy
 * screens. Sign-in is started with request 100 and sign-up with request 101, and their results
 * decide whether this screen closes. A 150 result from sign-in just finishes this screen, since
 * the sign-in screen has already opened MainActivity. A sign-up result of 102 with extra "result"
 * equal to 1 opens MainActivity with FROM_SIGN_IN set, then finishes.
 */
package com.zaldevex.hookder.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signin.SignInMainActivity;
import com.zaldevex.hookder.login.signup.SignUpIamActivity;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings5TermActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings6PrivacyActivity;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.PayneLogUtils;

public class LoginMainActivity extends PayneActivity {
    private TextView signInTv;
    private TextView signUpTv;

    @Override
    public void initView() {
        signInTv = findViewById(R.id.tv_sign_in);
        signUpTv = findViewById(R.id.tv_sign_up);
    }

    @Override
    public void setListener() {
        signInTv.setOnClickListener(this);
        signUpTv.setOnClickListener(this);
        // The terms and privacy views are looked up here only to attach the click listener. They
        // are opened with plain startActivity because no result is expected from them.
        findViewById(R.id.sign_up_account_terms).setOnClickListener(this);
        findViewById(R.id.sign_up_account_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_in:
                startActivityForResult(new Intent(this, SignInMainActivity.class), 100);
                break;
            case R.id.tv_sign_up:
                startActivityForResult(new Intent(this, SignUpIamActivity.class), 101);
                break;
            case R.id.sign_up_account_terms:
                startActivity(new Intent(this, Settings5TermActivity.class));
                break;
            case R.id.sign_up_account_privacy:
                startActivity(new Intent(this, Settings6PrivacyActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SignInMainActivity sets 150 after starting MainActivity itself, so this screen only has
        // to close. A 150 on any other request code is ignored.
        if (resultCode == 150) {
            if (requestCode == 100) {
                finish();
            }
        } else {
            try {
                // The && short-circuit means data is read only for request 101 with result 102. A
                // null data Intent then throws a NullPointerException, which is caught and logged
                // instead of crashing.
                if (resultCode == 102 && requestCode == 101 && data.getIntExtra("result", 0) == 1) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("FROM_SIGN_IN", true);
                    startActivity(intent);
                    finish();
                }
            } catch (NullPointerException e) {
                PayneLogUtils.logW("NullPointerException-->" + e.toString());
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login_main;
    }
}
