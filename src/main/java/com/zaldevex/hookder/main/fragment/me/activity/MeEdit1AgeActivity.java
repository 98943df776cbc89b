/*
 * Lets the user pick an age on a seek bar and returns it to the caller under the "age" extra with
 * result code 500 when done is tapped; back closes with no result set.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.hookder.R;
import com.zaldevex.libbase.activity.PayneActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class MeEdit1AgeActivity extends PayneActivity {

    private ImageView ivDone;
    private ImageView ivBack;
    private int mAge;
    private IndicatorSeekBar isbAge;

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_edit_1_age;
    }

    @Override
    public void initView() {
        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);
        isbAge = findViewById(R.id.isb_age);

        // -1 marks a missing extra, in which case the seek bar keeps its layout default.
        mAge = getIntent().getIntExtra("age", -1);
        if (mAge != -1) {
            isbAge.setProgress(mAge);
        }
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);

        isbAge.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // mAge changes only when a drag ends, so tapping done without touching the bar
                // returns the incoming age, or -1 if none was passed.
                mAge = seekBar.getProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                Intent intent = new Intent();
                intent.putExtra("age", mAge);
                setResult(500, intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
