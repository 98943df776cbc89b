/*
 * Shows the loading animation layout; it binds no views and handles no clicks or events.
 */
package com.zaldevex.hookder.main.fragment.search.fragment;

import android.view.View;

import com.zaldevex.hookder.R;
import com.zaldevex.libbase.fragment.PayneFragment;

public class SparkFindingFragment extends PayneFragment {
    @Override
    public int setLayoutId() {
        return R.layout.layout_loading_gif;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onWidgetOnClick(int viewId) {

    }

}
