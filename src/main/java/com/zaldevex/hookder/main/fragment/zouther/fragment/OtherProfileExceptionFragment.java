/*
 * Shows a reason message and a back icon that finishes the host activity. The text comes from
 * setTvReason, and initView copies it into the TextView only once, so setTvReason must be called
 * before the view is built; later calls do not change what is displayed.
 */
package com.zaldevex.hookder.main.fragment.zouther.fragment;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.libbase.fragment.PayneFragment;

import java.util.Objects;

public class OtherProfileExceptionFragment extends PayneFragment {

    private String mReason;
    private ImageView ivBack;

    @Override
    public void initView(View view) {
        TextView tvReason = view.findViewById(R.id.tv_reason);
        ivBack = view.findViewById(R.id.iv_back);
        tvReason.setText(mReason);
    }

    @Override
    public void setListeners() {
        ivBack.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onWidgetOnClick(int id) {
        if (id == R.id.iv_back) {
            // requireNonNull throws a NullPointerException right away if the fragment is no longer
            // attached to an activity.
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    public void setTvReason(String reason) {
        mReason = reason;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_other_profile_exception;
    }
}
