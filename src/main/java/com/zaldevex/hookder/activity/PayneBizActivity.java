package com.zaldevex.hookder.activity;

import android.os.Bundle;

import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen that hears EventBus events from onCreate to onDestroy, even while another screen
 * covers it, and hands each MessageEvent to dealEventBus on the main thread. It also owns one
 * loading dialog.
 */
public abstract class PayneBizActivity extends PayneActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        dealEventBus(event);
    }

    public abstract void dealEventBus(MessageEvent event);

    /**
     * A dialog that is already showing is kept, so a second call does not stack another.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
    }

    /**
     * Safe to call when nothing is showing.
     */
    public void hideLoadingDialog() {
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
        loadingDialog = null;
    }
}
