/*
 * Lets the user set the minimum and maximum age of the saved search filter with a two-thumb
 * RangeSeekBar. initView loads the LookingForBean and places the thumbs at its stored ages; drags
 * update the bean through the range listener, and a tap jumps the nearer thumb to the tapped age,
 * mapped onto 18 to 99. The done button writes the bean back with SpHelper; back closes without
 * saving.
 */
package com.zaldevex.hookder.main.fragment.search.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.me.entity.LookingForBean;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.activity.PayneActivity;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public class SearchFilter2AgeActivity extends PayneActivity {
    private ImageView backIv;
    private ImageView doneIv;

    private RangeSeekBar rangeSeekBar;

    private LookingForBean searchBean;

    /**
     * Seek bar width in pixels, cached on the first touch; 0 means it has not been read yet.
     */
    private float rangeSeekBarWidth = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_search_filter_2_age;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back);
        doneIv = findViewById(R.id.iv_done);

        rangeSeekBar = findViewById(R.id.seekbar1);
        // Pattern "0" shows the thumb indicator as a whole number.
        rangeSeekBar.setIndicatorTextDecimalFormat("0");
        initData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        doneIv.setOnClickListener(this);

        rangeSeekBar.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Read at touch time rather than in initView, when the view may not be laid
                    // out yet and its width would be 0.
                    if(rangeSeekBarWidth == 0){
                        rangeSeekBarWidth = rangeSeekBar.getWidth();
                    }
                    relocationSeekBar(motionEvent.getX());
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the seek bar still handles the drag
            // itself.
            return false;
        });

        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Float thumb values are rounded to whole ages, so 24.6 becomes 25.
                searchBean.setMixAge(Math.round(leftValue));
                searchBean.setMaxAge(Math.round(rightValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    private void relocationSeekBar(float x){
        // The width is split into 81 steps: width 810 and x 405 give 405 / 10 = 40, plus 18 is 58.
        // x at the right edge gives 99, and a negative x truncates to 0 or below, so the clamps
        // keep the age within 18 to 99.
        int toAge = (int)(x / (rangeSeekBarWidth / 81f)) + 18;
        if(toAge < 18){
            toAge = 18;
        }
        if(toAge > 99){
            toAge = 99;
        }

        // The thumb nearer the tapped age moves, and a tie moves the max thumb. With 20 to 40, a
        // tap at 30 sets the max to 30, and a tap at 22 sets the min to 22.
        int leftDifference = Math.abs(toAge - searchBean.getMixAge());
        int rightDifference = Math.abs(toAge - searchBean.getMaxAge());
        if(leftDifference < rightDifference){
            rangeSeekBar.setValue(toAge, searchBean.getMaxAge());
            searchBean.setMixAge(toAge);
        }else{
            rangeSeekBar.setValue(searchBean.getMixAge(), toAge);
            searchBean.setMaxAge(toAge);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:{
                SearchFilter2AgeActivity.this.finish();
                break;
            }
            case R.id.iv_done:{
                // Only here are the edited ages persisted.
                SpHelper.writeSearchFilter(searchBean);
                SearchFilter2AgeActivity.this.finish();
                break;
            }
            default:
                break;
        }
    }

    private void initData(){
        // Loads the stored filter; setValue then positions both thumbs at its ages.
        searchBean = SpHelper.getSearchFilter();

        rangeSeekBar.setValue(searchBean.getMixAge(), searchBean.getMaxAge());
    }
}
