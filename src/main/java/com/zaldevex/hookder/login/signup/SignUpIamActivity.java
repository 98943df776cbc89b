/*
 * First sign-up step. Tapping one of four options highlights it, stores its label as the gender in
 * a new RegisterUserInfo and opens the next step for a result with request code 103. When that
 * chain answers with result 104, this screen passes the same data upward with result 102 and
 * closes.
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

public class SignUpIamActivity extends PayneActivity {
    private ImageView backIv;
    private TextView manTv, womanTv, coupleTv, tsTv;

    private RegisterUserInfo mRegisterUserInfo;

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_1_iam;
    }

    @Override
    public void initView() {
        // One object per activity instance; if the user returns and picks again, it is overwritten
        // and sent again.
        mRegisterUserInfo = new RegisterUserInfo();
        backIv = findViewById(R.id.iv_back);
        manTv = findViewById(R.id.tv_man);
        womanTv = findViewById(R.id.tv_woman);
        coupleTv = findViewById(R.id.tv_couple);
        tsTv = findViewById(R.id.tv_ts);
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        manTv.setOnClickListener(this);
        womanTv.setOnClickListener(this);
        coupleTv.setOnClickListener(this);
        tsTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_man:
                // Resetting before highlighting keeps exactly one option highlighted.
                resetIam();
                setIam(manTv);
                break;
            case R.id.tv_woman:
                resetIam();
                setIam(womanTv);
                break;
            case R.id.tv_couple:
                resetIam();
                setIam(coupleTv);
                break;
            case R.id.tv_ts:
                resetIam();
                setIam(tsTv);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 103/104 pair closes this screen; any other result, such as a plain back, leaves
        // it open for a new choice.
        if (resultCode == 104 && requestCode == 103) {
            setResult(102, data);
            finish();
        }
    }

    private void resetIam() {
        manTv.setBackgroundResource(R.drawable.frame_reg_gender);
        womanTv.setBackgroundResource(R.drawable.frame_reg_gender);
        coupleTv.setBackgroundResource(R.drawable.frame_reg_gender);
        tsTv.setBackgroundResource(R.drawable.frame_reg_gender);
    }

    private void setIam(TextView textView) {
        // The visible label text is the stored value, so changing the label string changes what is
        // registered.
        String iam = textView.getText().toString();
        textView.setBackgroundResource(R.drawable.frame_reg_gender_hover);
        mRegisterUserInfo.getUserInfo().setGender(iam);
        Intent intent = new Intent(this, SignUp2LookForActivity.class);
        intent.putExtra(ConstantString.REGISTER_INFO, mRegisterUserInfo);
        startActivityForResult(intent, 103);
    }
}
