package com.zaldevex.hookder.main.fragment.settings.activity;

import com.zaldevex.hookder.R;

/**
 * Shows the privacy policy; the back button closes it, as on the terms page. It needs no login.
 */
public class Settings6PrivacyActivity extends Settings5TermActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_6_privacy;
    }
}
