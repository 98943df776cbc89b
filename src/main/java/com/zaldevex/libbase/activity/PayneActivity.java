package com.zaldevex.libbase.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base screen. onCreate sets the layout from setLayoutId, then runs initView and then
 * setListener, so listeners can use the views found in initView.
 */
public abstract class PayneActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        initView();
        setListener();
    }

    public abstract int setLayoutId();

    public abstract void initView();

    public abstract void setListener();
}
