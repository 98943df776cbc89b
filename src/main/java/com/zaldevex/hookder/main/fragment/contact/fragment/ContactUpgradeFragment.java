/*
 * Offers two ways past a locked contact list, each with its own button: one opens the VIP upgrade
 * screen and one opens photo verification. A headline and a sub-headline supplied by the host sit
 * above them.
 */
package com.zaldevex.hookder.main.fragment.contact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.libbase.fragment.PayneFragment;

public class ContactUpgradeFragment extends PayneFragment {
    private String info, subInfo;
    private TextView tvUpgrade, tvUpgradeByVerify, tvInfo, tvSubInfo;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_contact_upgrade;
    }

    @Override
    public void initView(View view) {
        tvUpgrade = view.findViewById(R.id.tv_upgrade);
        tvUpgradeByVerify = view.findViewById(R.id.tv_upgrade_by_verify);
        tvInfo = view.findViewById(R.id.tv_info);
        tvSubInfo = view.findViewById(R.id.tv_sub_info);
        // The two texts are read only here, and their setters do not touch the views, so they must
        // be set before initView runs or they will not show.
        if (info != null) {
            tvInfo.setText(info);
        }
        if (subInfo != null) {
            tvSubInfo.setText(subInfo);
        }
    }

    @Override
    public void setListeners() {
        // The fragment itself is passed as the listener for both buttons, and onWidgetOnClick
        // tells them apart by view id.
        tvUpgrade.setOnClickListener(this);
        tvUpgradeByVerify.setOnClickListener(this);
    }

    @Override
    public void onWidgetOnClick(int viewID) {
        // Any other id falls through with no action.
        switch (viewID) {
            case R.id.tv_upgrade:
                startActivity(new Intent(getActivity(), UpgradeToVipV2Activity.class));
                break;
            case R.id.tv_upgrade_by_verify:
                startActivity(new Intent(getActivity(), MeVerifyPhotoActivity.class));
                break;
        }
    }

    public void setSeduceInfo(String seduceInfo) {
        info = seduceInfo;
    }

    public void setSeduceSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }
}
