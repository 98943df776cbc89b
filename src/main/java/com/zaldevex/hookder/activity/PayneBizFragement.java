package com.zaldevex.hookder.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.fragment.PayneFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment that hears EventBus events from onCreate to onDestroy, also while hidden or while
 * its activity is stopped, and hands each MessageEvent to onEventBusCall on the main thread. It
 * also owns one loading dialog.
 */
public abstract class PayneBizFragement extends PayneFragment {

    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        onEventBusCall(event);
    }

    public abstract void onEventBusCall(MessageEvent event);

    /**
     * A dialog that is already showing is kept, so a second call does not stack another.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialogHelper.showLoadingDialog(getActivity());
    }

    /**
     * Safe to call when nothing is showing.
     */
    public void hideLoadingDialog() {
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
        loadingDialog = null;
    }
}
