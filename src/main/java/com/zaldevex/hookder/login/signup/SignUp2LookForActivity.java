/*
 * Collects which of four options the user is looking for during sign-up, then passes on the
 * RegisterUserInfo it received through the intent to SignUp3AccountInfoActivity. Each option click
 * flips a flag in LookForGender, repaints that option through clickLookForWidget, and toggles the
 * option's visible text in mLookFor through setLookForNext, so the flags and the list change
 * together on every click. Next writes that list into both the search-gender and looking-gender
 * fields of the user info. When the later step reports success back, this screen passes the result
 * to its own caller and closes.
 */
package com.zaldevex.hookder.login.signup;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.entity.RegisterUserInfo;
import com.zaldevex.libbase.activity.PayneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Looking for who?
 */
public class SignUp2LookForActivity extends PayneActivity {

    private ImageView backIv;
    private TextView lookForManTv;
    private TextView lookForWomanTv;
    private TextView lookForCoupleTv;
    private TextView lookForTsTv;
    private TextView lookForNextTv;

    /**
     * Per-option selected flags; they only drive the background and whether Next is enabled, while
     * mLookFor holds the values actually sent on.
     */
    private LookForGender lookForGender;
    /**
     * Holds the displayed texts of the chosen options, in click order; for example clicking the
     * man option, then woman, then man again leaves only the woman text.
     */
    private List<String> mLookFor;
    private RegisterUserInfo mRegisterUserInfo;

    /**
     * Selection state for the four options, all false on a fresh screen, so Next starts with no
     * option chosen.
     */
    static class LookForGender {
        boolean isLookForMan;
        boolean isLookForWoman;
        boolean isLookForCouple;
        boolean isLookForTs;

        /**
         * True when at least one option is selected; it decides whether Next is enabled.
         */
        boolean isClickAtLeastOne() {
            return isLookForMan || isLookForWoman || isLookForCouple || isLookForTs;
        }
    }

    @Override
    public void initView() {
        mRegisterUserInfo = (RegisterUserInfo) getIntent().getSerializableExtra(ConstantString.REGISTER_INFO);
        mLookFor = new ArrayList<>();

        backIv = findViewById(R.id.iv_back_look_for);
        lookForManTv = findViewById(R.id.tv_man_look_for);
        lookForWomanTv = findViewById(R.id.tv_woman_look_for);
        lookForCoupleTv = findViewById(R.id.tv_couple_look_for);
        lookForTsTv = findViewById(R.id.tv_ts_look_for);
        lookForNextTv = findViewById(R.id.tv_look_for_next);

        lookForGender = new LookForGender();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_2_look_for;
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        lookForManTv.setOnClickListener(this);
        lookForWomanTv.setOnClickListener(this);
        lookForCoupleTv.setOnClickListener(this);
        lookForTsTv.setOnClickListener(this);
        lookForNextTv.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 106 result for the 105 request started by Next is relayed, as 104 with the same
        // data, so finishing the later step closes this one too; any other result, including
        // pressing back there, leaves this screen open.
        if (resultCode == 106 && requestCode == 105) {
            setResult(104, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_look_for:
                finish();
                break;
            case R.id.tv_man_look_for:
                lookForGender.isLookForMan = !lookForGender.isLookForMan;
                clickLookForWidget(lookForManTv, lookForGender.isLookForMan, lookForManTv);
                break;
            case R.id.tv_woman_look_for:
                lookForGender.isLookForWoman = !lookForGender.isLookForWoman;
                clickLookForWidget(lookForWomanTv, lookForGender.isLookForWoman, lookForWomanTv);
                break;
            case R.id.tv_couple_look_for:
                lookForGender.isLookForCouple = !lookForGender.isLookForCouple;
                clickLookForWidget(lookForCoupleTv, lookForGender.isLookForCouple, lookForCoupleTv);
                break;
            case R.id.tv_ts_look_for:
                lookForGender.isLookForTs = !lookForGender.isLookForTs;
                clickLookForWidget(lookForTsTv, lookForGender.isLookForTs, lookForTsTv);
                break;
            case R.id.tv_look_for_next:
                // The extra is read again in case initView found none; if it is still absent, Next
                // does nothing.
                if (mRegisterUserInfo == null) {
                    mRegisterUserInfo = (RegisterUserInfo) getIntent().getSerializableExtra(ConstantString.REGISTER_INFO);
                }

                if (mRegisterUserInfo == null) {
                    return;
                }

                Intent intent = new Intent(SignUp2LookForActivity.this, SignUp3AccountInfoActivity.class);
                // The same list object is set on both fields, so both carry identical values.
                mRegisterUserInfo.getUserInfo().getOwnerOtherInfo().setSearchGender(mLookFor);
                mRegisterUserInfo.getUserInfo().getOwnerExtendInfo().setLookingGender(mLookFor);
                intent.putExtra(ConstantString.REGISTER_INFO, mRegisterUserInfo);
                startActivityForResult(intent, 105);
                break;
            default:
                break;
        }
    }

    /**
     * The caller must already have flipped the flag, and the background shows its new state;
     * tvWidget and genderTv are the same view at every call site.
     */
    private void clickLookForWidget(TextView tvWidget, boolean isGenderAlreadyClick, TextView genderTv) {
        if (isGenderAlreadyClick) {
            // already click, active it
            tvWidget.setBackgroundResource(R.drawable.frame_reg_gender_hover);
        } else {
            tvWidget.setBackgroundResource(R.drawable.frame_reg_gender);
        }
        // Whether Next is enabled is computed from all four flags, while the list change concerns
        // only the clicked option.
        setLookForNext(lookForNextTv, lookForGender.isClickAtLeastOne(), genderTv);
    }

    /**
     * if no gender is chosen, next step button is disabled;
     * the text of the clicked gender is toggled in the look-for list
     * @param tvNext button of next-step
     * @param canNext true->next can use
     */
    private void setLookForNext(TextView tvNext, boolean canNext, TextView genderTv) {
        // Both branches toggle the clicked text the same way and differ only in Next's alpha: full
        // when at least one option remains, 0.3 when the last one was just cleared.
        tvNext.setEnabled(canNext);
        if (canNext) {
            if (mLookFor.contains(genderTv.getText().toString())) {
                mLookFor.remove(genderTv.getText().toString());
            } else {
                mLookFor.add(genderTv.getText().toString());
            }
            tvNext.setAlpha(1f);
        } else {
            if(mLookFor.contains(genderTv.getText().toString())) {
                mLookFor.remove(genderTv.getText().toString());
            } else {
                mLookFor.add(genderTv.getText().toString());
            }
            tvNext.setAlpha(0.3f);
        }

    }
}
