/*
 * Shown when a search finds nothing. Its only control, the edit-preference text, opens
 * SearchFilterActivity so the user can widen the filters.
 */
package com.zaldevex.hookder.main.fragment.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.search.activity.SearchFilterActivity;
import com.zaldevex.libbase.fragment.PayneFragment;

public class NoResultFragment extends PayneFragment {

    @Override
    public int setLayoutId() {
        return R.layout.fragment_search_no_result;
    }

    private TextView tvEditFliter;

    @Override
    public void initView(View view) {
        tvEditFliter = view.findViewById(R.id.tv_edit_preference);
    }

    @Override
    public void setListeners() {
        tvEditFliter.setOnClickListener(this);
    }

    @Override
    public void onWidgetOnClick(int viewId) {
        // Only the edit-preference view registers this fragment as its click listener, so only
        // that ID is handled.
        switch (viewId){
            case R.id.tv_edit_preference:
                startActivity(new Intent(getActivity(), SearchFilterActivity.class));
                break;
        }

    }


}
