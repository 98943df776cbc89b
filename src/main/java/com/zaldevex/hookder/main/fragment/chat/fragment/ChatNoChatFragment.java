/*
 * Fragment that only inflates the fragment_chat_no_chat layout through setLayoutId; its view
 * setup, click handler and listener hooks do nothing.
 */
package com.zaldevex.hookder.main.fragment.chat.fragment;

import android.view.View;

import com.zaldevex.hookder.R;
import com.zaldevex.libbase.fragment.PayneFragment;

public class ChatNoChatFragment extends PayneFragment {
    @Override
    public int setLayoutId() {
        return R.layout.fragment_chat_no_chat;
    }
    @Override
    public void initView(View contentView) {

    }

    @Override
    public void onWidgetOnClick(int viewId) {

    }

    @Override
    public void setListeners() {

    }
}
