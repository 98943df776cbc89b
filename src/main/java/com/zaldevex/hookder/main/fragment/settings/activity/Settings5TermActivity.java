package com.zaldevex.hookder.main.fragment.settings.activity;

import android.view.View;

import com.zaldevex.hookder.R;
import com.zaldevex.libbase.activity.PayneActivity;

/**
 * Shows the terms of service; the back button closes it. It needs no login.
 */
public class Settings5TermActivity extends PayneActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_5_term;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }
}
