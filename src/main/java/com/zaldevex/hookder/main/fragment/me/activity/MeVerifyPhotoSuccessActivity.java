/*
 * Shown after a verification photo is uploaded; tapping OK or pressing back marks the stored
 * owner's verification as "pending" and closes the screen.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.activity.PayneActivity;

public class MeVerifyPhotoSuccessActivity extends PayneActivity {
    private TextView tvOk;

    @Override
    public void initView() {
        tvOk = findViewById(R.id.tv_ok);
    }

    @Override
    public void setListener() {
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onFinished();
    }

    @Override
    public void onBackPressed() {
        onFinished();
    }

    private void onFinished() {
        // The owner is read, changed and written back through SpHelper, so other screens reading
        // it see the pending status.
        Owner owner = SpHelper.readOwnerInfo();
        owner.setVerifiedStatus("pending");
        SpHelper.writeOwnerInfo(owner);
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_verify_photo_success;
    }
}
