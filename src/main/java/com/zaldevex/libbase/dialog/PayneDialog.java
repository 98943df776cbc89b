package com.zaldevex.libbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zaldevex.libbase.R;

/**
 * Base dialog. It is not cancelable unless a subclass says so. onCreate sets the layout from
 * setLayoutId, then runs initView and setListeners; clicks arrive in onWidgetClick with the view id.
 */
public abstract class PayneDialog extends Dialog implements View.OnClickListener {

    public PayneDialog(Context context) {
        super(context, R.style.DialogTheme);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        initView();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        onWidgetClick(v.getId());
    }

    public abstract int setLayoutId();

    public abstract void initView();

    public abstract void setListeners();

    public abstract void onWidgetClick(int id);
}
