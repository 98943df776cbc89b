/*
 * Lets the user pick which of four gender options the saved search filter looks for. initView
 * finds the four option views and then calls initData, which loads a LookingForBean from SpHelper
 * and highlights each selected option; taps toggle a flag and its styling on that working copy.
 * Nothing is stored until the done button writes the whole bean back with
 * SpHelper.writeSearchFilter; the back button closes without saving. A selected option can be
 * cleared only while another stays selected, so at least one flag stays true if one was true on
 * opening.
 */
package com.zaldevex.hookder.main.fragment.search.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizActivity;
import com.zaldevex.hookder.main.fragment.me.entity.LookingForBean;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;

public class SearchFilter1GenderActivity extends PayneBizActivity {
    /**
     * Working copy of the stored filter; null until initData runs, and every click case except
     * back dereferences it.
     */
    private LookingForBean searchBean;

    private ImageView backIv;
    private ImageView doneIv;
    private TextView manTv;
    private TextView womanTv;
    private TextView coupleTv;
    private TextView tsTv;

    @Override
    public int setLayoutId() {
        return R.layout.activity_search_filter_1_gender;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back);
        doneIv = findViewById(R.id.iv_done);

        manTv = findViewById(R.id.tv_man);
        womanTv = findViewById(R.id.tv_woman);
        coupleTv = findViewById(R.id.tv_couple);
        tsTv = findViewById(R.id.tv_ts);
        // Must come after the findViewById calls, since initData restyles these views.
        initData();
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        doneIv.setOnClickListener(this);

        manTv.setOnClickListener(this);
        womanTv.setOnClickListener(this);
        coupleTv.setOnClickListener(this);
        tsTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:{
                // Leaves without writing, so toggles made on this screen are lost.
                SearchFilter1GenderActivity.this.finish();
                break;
            }
            case R.id.iv_done:{
                // Saves the whole bean, including any non-gender fields it was loaded with.
                SpHelper.writeSearchFilter(searchBean);
                SearchFilter1GenderActivity.this.finish();
                break;
            }
            case R.id.tv_man:{
                if(searchBean.isLookingForMan()){
                    // A selected option is cleared only if at least one of the other three is
                    // selected; with only man selected, tapping man changes nothing, while with
                    // man and woman selected it clears man.
                    if(searchBean.isLookingForCouple() || searchBean.isLookingForTs() || searchBean.isLookingForWoman()){
                        manTv.setBackgroundResource(R.drawable.frame_reg_gender);
                        manTv.setTextColor(Color.parseColor("#000000"));
                        searchBean.setLookingForMan(false);
                    }
                }else{
                    // An unselected option is always selected on tap; there is no cap on how many
                    // can be on.
                    manTv.setBackgroundResource(R.drawable.frame_reg_gender_hover);
                    manTv.setTextColor(Color.parseColor("#ffffff"));
                    searchBean.setLookingForMan(true);
                }
                break;
            }
            case R.id.tv_woman:{
                if(searchBean.isLookingForWoman()){
                    // Same rule as the man case: woman can be cleared only while man, couple or Ts
                    // is selected.
                    if(searchBean.isLookingForCouple() || searchBean.isLookingForTs() || searchBean.isLookingForMan()){
                        womanTv.setBackgroundResource(R.drawable.frame_reg_gender);
                        womanTv.setTextColor(Color.parseColor("#000000"));
                        searchBean.setLookingForWoman(false);
                    }
                }else{
                    womanTv.setBackgroundResource(R.drawable.frame_reg_gender_hover);
                    womanTv.setTextColor(Color.parseColor("#ffffff"));
                    searchBean.setLookingForWoman(true);
                }
                break;
            }
            case R.id.tv_couple:{
                if(searchBean.isLookingForCouple()){
                    // Couple can be cleared only while woman, Ts or man is selected.
                    if(searchBean.isLookingForWoman() || searchBean.isLookingForTs() || searchBean.isLookingForMan()){
                        coupleTv.setBackgroundResource(R.drawable.frame_reg_gender);
                        coupleTv.setTextColor(Color.parseColor("#000000"));
                        searchBean.setLookingForCouple(false);
                    }
                }else{
                    coupleTv.setBackgroundResource(R.drawable.frame_reg_gender_hover);
                    coupleTv.setTextColor(Color.parseColor("#ffffff"));
                    searchBean.setLookingForCouple(true);
                }
                break;
            }
            case R.id.tv_ts:{
                if(searchBean.isLookingForTs()){
                    // Ts follows the same rule, checked against man, woman and couple.
                    if(searchBean.isLookingForMan() || searchBean.isLookingForWoman() || searchBean.isLookingForCouple()) {
                        tsTv.setBackgroundResource(R.drawable.frame_reg_gender);
                        tsTv.setTextColor(Color.parseColor("#000000"));
                        searchBean.setLookingForTs(false);
                    }
                }else{
                    tsTv.setBackgroundResource(R.drawable.frame_reg_gender_hover);
                    tsTv.setTextColor(Color.parseColor("#ffffff"));
                    searchBean.setLookingForTs(true);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Event bus messages are ignored on this screen.
     */
    @Override
    public void dealEventBus(MessageEvent messageEvent) {
    }

    private void initData(){
        searchBean = SpHelper.getSearchFilter();

        // Only selected options are restyled here; unselected ones keep the layout's own
        // background and text colour.
        if(searchBean.isLookingForMan()){
            manTv.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            manTv.setTextColor(Color.parseColor("#ffffff"));
        }

        if(searchBean.isLookingForWoman()){
            womanTv.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            womanTv.setTextColor(Color.parseColor("#ffffff"));
        }

        if(searchBean.isLookingForCouple()){
            coupleTv.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            coupleTv.setTextColor(Color.parseColor("#ffffff"));
        }

        if(searchBean.isLookingForTs()){
            tsTv.setBackgroundResource(R.drawable.frame_reg_gender_hover);
            tsTv.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
