/*
 * Deprecated screen that colours the website and the support email inside a fixed text block in
 * the accent colour, with a back arrow that finishes it.
 */
package com.zaldevex.hookder.main.fragment.settings.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.libbase.activity.PayneActivity;

@Deprecated
public class SettingsShareAppActivity extends PayneActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_share_app;
    }

    @Override
    public void initView() {
        TextView freeDetails = findViewById(R.id.tv_free_details);
        String s = freeDetails.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);

        // indexOf finds only the first occurrence. The text must contain the constant, since -1
        // would give an invalid span range; the same holds for the email below.
        int spanIndex = s.indexOf(ConstantString.WEB_SITE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FC236D));
        // Each highlight needs its own span object, because setting the same span object again
        // moves it instead of adding a second.
        spannableStringBuilder.setSpan(foregroundColorSpan, spanIndex, spanIndex + ConstantString.WEB_SITE.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanIndex = s.indexOf(ConstantString.SUPPORT_EMAIL);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_FC236D));
        spannableStringBuilder.setSpan(foregroundColorSpan1, spanIndex, spanIndex + ConstantString.SUPPORT_EMAIL.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        freeDetails.setText(spannableStringBuilder);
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
