/*
 * Reads the RegisterUserInfo from the intent during sign-up, and on Next stores the seek bar's
 * current progress as the age and passes the info on to SignUp5LocationActivity. A 110 result from
 * that step is returned to this screen's caller as 108, which closes this step as well.
 */
package com.zaldevex.hookder.login.signup;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.entity.RegisterUserInfo;
import com.zaldevex.libbase.activity.PayneActivity;
import com.warkiz.widget.IndicatorSeekBar;

public class SignUp4AgeActivity extends PayneActivity {

    private ImageView backIv;
    private IndicatorSeekBar seekBar;
    private TextView nextTv;

    private RegisterUserInfo mRegisterUserInfo;

    @Override
    public void initView() {
        mRegisterUserInfo = (RegisterUserInfo) getIntent().getSerializableExtra(ConstantString.REGISTER_INFO);
        backIv = findViewById(R.id.iv_back_age);
        seekBar = findViewById(R.id.isb_age);
        nextTv = findViewById(R.id.tv_age_next);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_4_age;
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 110 result for the 109 request started by Next is relayed; other results keep
        // this screen open.
        if (resultCode == 110 && requestCode == 109) {
            setResult(108, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_age) {
            finish();
        } else if (v.getId() == R.id.tv_age_next) {
            // Re-reads the extra if initView got none, and Next does nothing if it is still
            // absent.
            if (mRegisterUserInfo == null) {
                mRegisterUserInfo = (RegisterUserInfo) getIntent().getSerializableExtra(ConstantString.REGISTER_INFO);
            }
            if (mRegisterUserInfo == null) {
                return;
            }
            Intent intent = new Intent(SignUp4AgeActivity.this, SignUp5LocationActivity.class);
            // Progress is stored directly as the age, so the seek bar's configured range bounds
            // the value.
            mRegisterUserInfo.getUserInfo().setAge(seekBar.getProgress());
            intent.putExtra(ConstantString.REGISTER_INFO, mRegisterUserInfo);
            startActivityForResult(intent, 109);
        }
    }
}
