/*
 * Edits what the user is looking for: four toggle choices plus an age range on a RangeSeekBar, all
 * kept in a LookingForBean read from the "lookingFor" extra. Taps on the choices flip the matching
 * flag and restyle the view through showLookingFor, while range changes write rounded ages back to
 * the bean. A touch down on the bar also moves the nearer thumb straight to the touched age
 * through relocationSeekBar. Done returns the edited bean under "looking" with result code 300.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.me.entity.LookingForBean;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public class MeEdit5LookingActivity extends PayneActivity {

    private ImageView ivDone, ivBack;
    private TextView tvMan, tvWoman, tvCouple, tvTs;
    private RangeSeekBar seekBar;
    private LookingForBean lookingForBean;

    /**
     * Width of the seek bar in pixels, cached on the first touch down; 0 means it has not been
     * measured yet.
     */
    private float rangeSeekBarWidth = 0f;

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_edit_5_looking;
    }

    @Override
    public void initView() {
        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);
        tvMan = findViewById(R.id.tv_man);
        tvWoman = findViewById(R.id.tv_woman);
        tvCouple = findViewById(R.id.tv_couple);
        tvTs = findViewById(R.id.tv_ts);
        seekBar = findViewById(R.id.seekbar1);
        // The pattern "0" makes the thumb indicator show whole numbers.
        seekBar.setIndicatorTextDecimalFormat("0");

        lookingForBean = (LookingForBean) getIntent().getSerializableExtra("lookingFor");
        // The "lookingFor" extra is required, because the bean is dereferenced right away.
        showLookingFor(tvMan, lookingForBean.isLookingForMan());
        showLookingFor(tvWoman, lookingForBean.isLookingForWoman());
        showLookingFor(tvCouple, lookingForBean.isLookingForCouple());
        showLookingFor(tvTs, lookingForBean.isLookingForTs());

        // Seeds both thumbs from the bean's stored min and max ages.
        seekBar.setValue(lookingForBean.getMixAge(), lookingForBean.getMaxAge());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvCouple.setOnClickListener(this);
        tvTs.setOnClickListener(this);

        seekBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The width is read on touch rather than in initView, because a view that has not
                // been laid out yet reports a width of 0.
                if (rangeSeekBarWidth == 0f) {
                    rangeSeekBarWidth = seekBar.getWidth();
                    PayneLogUtils.logW("ageNow-->rangeSeekBarWidth---?" + rangeSeekBarWidth);
                }
                relocationSeekBar(event.getX());
            }
            // Returning false lets the RangeSeekBar handle the same event too, so normal dragging
            // still works.
            return false;
        });

        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Thumb values are floats; Math.round turns, for example, 32.6 into 33 before
                // storing.
                lookingForBean.setMixAge(Math.round(leftValue));
                lookingForBean.setMaxAge(Math.round(rightValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                Intent intent = new Intent();
                intent.putExtra("looking", lookingForBean);
                setResult(300, intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_man:
                // Each tap inverts the flag, then repaints from the new value, so the bean and the
                // view stay in step.
                lookingForBean.setLookingForMan(!lookingForBean.isLookingForMan());
                showLookingFor(tvMan, lookingForBean.isLookingForMan());
                break;
            case R.id.tv_woman:
                lookingForBean.setLookingForWoman(!lookingForBean.isLookingForWoman());
                showLookingFor(tvWoman, lookingForBean.isLookingForWoman());
                break;
            case R.id.tv_couple:
                lookingForBean.setLookingForCouple(!lookingForBean.isLookingForCouple());
                showLookingFor(tvCouple, lookingForBean.isLookingForCouple());
                break;
            case R.id.tv_ts:
                lookingForBean.setLookingForTs(!lookingForBean.isLookingForTs());
                showLookingFor(tvTs, lookingForBean.isLookingForTs());
                break;
            default:
                break;
        }
    }

    /**
     * Selected choices use the hover frame with white text; unselected choices use the plain frame
     * with black text.
     */
    private void showLookingFor(TextView textView, boolean lookingFor) {
        if (lookingFor) {
            textView.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundResource(R.drawable.frame_reg_gender);
            textView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Maps a touch x to an age in the 18–99 range and moves the nearer thumb there. Example: a
     * width of 810 px gives 10 px per year, so x = 405 yields 40 + 18 = 58. With the range at
     * 20–60, the distances are 38 and 2, so the right thumb moves to 58. Equal distances also move
     * the right thumb. Ages beyond the ends are clamped to 18 or 99.
     */
    private void relocationSeekBar(float x) {
        //设置年龄
        //根据触摸点，位置换算 一个年龄 范围为18-99总长度为81，再加18
        int ageNow = (int) (x / (rangeSeekBarWidth / 81)) + 18;
        if (ageNow < 18) {
            ageNow = 18;
        }
        if (ageNow > 99) {
            ageNow = 99;
        }
        //按哪边近按哪边
        int mixDistance = Math.abs(ageNow - lookingForBean.getMixAge());
        int maxDistance = Math.abs(ageNow - lookingForBean.getMaxAge());
        if (mixDistance < maxDistance) {//点击位置距离左侧近，设置左侧为点击位置
            seekBar.setValue(ageNow, lookingForBean.getMaxAge());
            lookingForBean.setMixAge(ageNow);
        } else {
            seekBar.setValue(lookingForBean.getMixAge(), ageNow);//否则设置右侧
            lookingForBean.setMaxAge(ageNow);
        }
    }
}
