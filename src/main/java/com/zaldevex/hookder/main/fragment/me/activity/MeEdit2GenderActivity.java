/*
 * Offers four gender choices as tappable text views and returns the chosen value to the caller.
 * The incoming "gender" extra decides which view starts highlighted. Each tap stores a fixed
 * string in mGender, resets all four views with resetGender, then highlights the tapped one. Done
 * sends mGender back under "gender" with result code 600; back just finishes.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.libbase.activity.PayneActivity;

public class MeEdit2GenderActivity extends PayneActivity {

    private ImageView ivDone;
    private ImageView ivBack;
    private TextView tvMan, tvWoman, tvCouple, tvTs;
    /**
     * Holds one of "Man", "Woman", "Couple" or "TS/TV/TG", or whatever the caller passed, which is
     * null when no extra was given.
     */
    private String mGender;

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_edit_2_gender;
    }

    @Override
    public void initView() {
        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);
        tvMan = findViewById(R.id.tv_man);
        tvWoman = findViewById(R.id.tv_woman);
        tvCouple = findViewById(R.id.tv_couple);
        tvTs = findViewById(R.id.tv_ts);

        mGender = getIntent().getStringExtra("gender");

        // The initial highlight changes only the background, and the text colour stays as the
        // layout sets it until a view is tapped. A value matching none of the four strings
        // highlights nothing.
        if (!TextUtils.isEmpty(mGender)) {
            if ("Man".equals(mGender)) {
                tvMan.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            } else if ("Woman".equals(mGender)) {
                tvWoman.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            } else if ("Couple".equals(mGender)) {
                tvCouple.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            } else if ("TS/TV/TG".equals(mGender)) {
                tvTs.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            }
        }
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvCouple.setOnClickListener(this);
        tvTs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_man:
                mGender = "Man";
                // The reset must come before the highlight, because it repaints all four views,
                // the tapped one included.
                resetGender();
                tvMan.setBackgroundResource(R.drawable.frame_reg_gender_hover);
                tvMan.setTextColor(Color.WHITE);
                break;
            case R.id.tv_woman:
                mGender = "Woman";
                resetGender();
                tvWoman.setBackgroundResource(R.drawable.frame_reg_gender_hover);
                tvWoman.setTextColor(Color.WHITE);
                break;
            case R.id.tv_couple:
                mGender = "Couple";
                resetGender();
                tvCouple.setBackgroundResource(R.drawable.frame_reg_gender_hover);
                tvCouple.setTextColor(Color.WHITE);
                break;
            case R.id.tv_ts:
                mGender = "TS/TV/TG";
                resetGender();
                tvTs.setBackgroundResource(R.drawable.frame_reg_gender_hover);
                tvTs.setTextColor(Color.WHITE);
                break;
            case R.id.iv_done:
                Intent intent = new Intent();
                // If no view was tapped, the original extra goes back unchanged, possibly null.
                intent.putExtra("gender", mGender);
                setResult(600, intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns every choice view to the plain frame and black text, so at most one view looks
     * selected after a tap.
     */
    private void resetGender() {
        tvMan.setBackgroundResource(R.drawable.frame_reg_gender);
        tvWoman.setBackgroundResource(R.drawable.frame_reg_gender);
        tvCouple.setBackgroundResource(R.drawable.frame_reg_gender);
        tvTs.setBackgroundResource(R.drawable.frame_reg_gender);
        tvMan.setTextColor(Color.BLACK);
        tvWoman.setTextColor(Color.BLACK);
        tvCouple.setTextColor(Color.BLACK);
        tvTs.setTextColor(Color.BLACK);
    }
}
