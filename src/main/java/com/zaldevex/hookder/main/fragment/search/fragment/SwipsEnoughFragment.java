/*
 * Shown when the user has used up their swipes. It offers one button that opens the VIP upgrade
 * screen.
 */
package com.zaldevex.hookder.main.fragment.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizFragement;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.message.MessageEvent;

public class SwipsEnoughFragment extends PayneBizFragement {

    private TextView tvUpgrade;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_search_swips_enough;
    }

    @Override
    public void initView(View view) {
        tvUpgrade = view.findViewById(R.id.tv_upgrade);
    }

    @Override
    public void setListeners() {
        tvUpgrade.setOnClickListener(this);
    }

    @Override
    public void onWidgetOnClick(int viewId) {
        // viewId is not checked, and any registered click opens the upgrade screen. Only tvUpgrade
        // is registered.
        startActivity(new Intent(getActivity(), UpgradeToVipV2Activity.class));
    }


    /**
     * Events are received but ignored here.
     */
    @Override
    public void onEventBusCall(MessageEvent messageEvent) {

    }

}
