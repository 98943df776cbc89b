/*
 * Shows a no-result message and a suggestion in two text views, and either text can be set before
 * or after the layout is bound. Text set early is held in the fields and applied in initView. Text
 * set later goes straight to the bound view.
 */
package com.zaldevex.hookder.main.fragment.contact.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.libbase.fragment.PayneFragment;

public class ContactNoResultFragment extends PayneFragment {
    private TextView tvNoResultWhat, tvSuggestWhat;
    private String mWhatInfo, mSuggestWhat;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_contact_no_result;
    }

    @Override
    public void initView(View view) {
        tvNoResultWhat = view.findViewById(R.id.tv_no_result);
        tvSuggestWhat = view.findViewById(R.id.tv_no_result_suggest);
        // Empty or null text set before binding is skipped here, so the layout's own text stays.
        // The setters below do not skip empty text once the views exist.
        if (!TextUtils.isEmpty(mWhatInfo)) {
            tvNoResultWhat.setText(mWhatInfo);
        }
        if (!TextUtils.isEmpty(mSuggestWhat)) {
            tvSuggestWhat.setText(mSuggestWhat);
        }
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onWidgetOnClick(int viewID) {

    }

    public void setNoResultWhat(String noResultWhat) {
        mWhatInfo = noResultWhat;
        if (tvNoResultWhat != null) {
            tvNoResultWhat.setText(mWhatInfo);
        }
    }

    public void setSuggestWhat(String suggestWhat) {
        mSuggestWhat = suggestWhat;
        if (tvSuggestWhat != null) {
            tvSuggestWhat.setText(mSuggestWhat);
        }
    }
}
