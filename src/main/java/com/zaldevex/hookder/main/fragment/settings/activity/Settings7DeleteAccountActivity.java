/*
 * Confirmation step of account deletion. Cancel or back returns result 0 with code 6001. Continue
 * opens the password screen, and when that screen reports result 1 this page forwards result 1
 * with code 6001 to its caller and finishes.
 */
package com.zaldevex.hookder.main.fragment.settings.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizActivity;
import com.zaldevex.hookder.message.MessageEvent;

/**
 * 删除Acount: 确认页
 */
public class Settings7DeleteAccountActivity extends PayneBizActivity {

    private ImageView backIv;
    private TextView cancelTv;
    private TextView continueTv;

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_7_delete_account;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back);
        cancelTv = findViewById(R.id.tv_cancel);
        continueTv = findViewById(R.id.tv_continue);
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        continueTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow and cancel both go through onBackPressed, so both return result 0.
        if (id == R.id.iv_back || id == R.id.tv_cancel) {
            onBackPressed();
        } else if(id == R.id.tv_continue){
            startActivityForResult(new Intent(this, Settings7_1DoDeleteActivity.class), 6000);
        }
    }

    @Override
    public void dealEventBus(MessageEvent event) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, as when the child finishes without setting a result, leaves this
        // confirmation page open.
        if (data == null) {
            return;
        }

        // Any other child result, including 0 from backing out of the password screen, keeps the
        // user on this page.
        if (requestCode == 6000) {
            int result = data.getIntExtra("result", 0);
            if (result == 1) {
                // 继续删除
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                setResult(6001, intent);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("result", 0);
        setResult(6001, intent);
        finish();
    }
}
