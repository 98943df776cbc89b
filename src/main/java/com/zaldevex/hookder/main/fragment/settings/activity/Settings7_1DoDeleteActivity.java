/*
 * Final step of account deletion. The user re-enters the password, which must match the stored
 * login password exactly before the presenter is asked to delete the account. On success the
 * stored login and owner info are cleared and result 1 is returned with code 6000; backing out
 * returns 0. The loading dialog shown before the request is hidden in both presenter callbacks.
 */
package com.zaldevex.hookder.main.fragment.settings.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizActivity;
import com.zaldevex.hookder.main.fragment.settings.presenter.Settings7_1DoDeletePresenter;
import com.zaldevex.hookder.main.fragment.settings.view.Settings7_1DoDeleteView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.PayneTextWatcher;
import com.zaldevex.libbase.utils.PayneToastUtils;

/**
 * 删除Acount: 真正删除 -- 输入密码页
 */
public class Settings7_1DoDeleteActivity extends PayneBizActivity implements Settings7_1DoDeleteView {

    private ImageView backIv;
    private TextView deleteTv;
    private EditText passwordEdt;

    private Settings7_1DoDeletePresenter presenter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_7_1_do_delete;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back);
        deleteTv = findViewById(R.id.tv_do_delete);
        passwordEdt = findViewById(R.id.edt_password);

        presenter = new Settings7_1DoDeletePresenter(this);
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);

        // Example: five typed characters keep delete disabled, and the sixth enables it.
        passwordEdt.addTextChangedListener(new PayneTextWatcher(s -> {
            setDeleteTvEnable(s.length() >= 6);
        }));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("result", 0);
        setResult(6000, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if(id == R.id.tv_do_delete){
            // Missing login info or an empty stored password ends the click silently, with no
            // toast and no request.
            if (SpHelper.readLoginInfo() == null) {
                return;
            }

            if (TextUtils.isEmpty(SpHelper.readLoginInfo().getPassword())){
                return;
            }

            // Unlike on the reset screen, the entry is not trimmed here, so a trailing space makes
            // it differ from the stored password.
            if(!passwordEdt.getText().toString().equals(SpHelper.readLoginInfo().getPassword())) {
                PayneToastUtils.showToast(this, "Wrong current password");
                return;
            }


            showLoadingDialog();

            presenter.doDelete(this, passwordEdt.getText().toString());
        }
    }

    private void setDeleteTvEnable(boolean enabled) {
        deleteTv.setEnabled(enabled);
        if (enabled) {
            deleteTv.setAlpha(1f);
        } else {
            deleteTv.setAlpha(0.3f);
        }
    }

    // presenter ------------------------------------------------------------------------------- //
    @Override
    public void onDoDeleteSuccess() {
        hideLoadingDialog();

        // Local credentials are cleared before the result goes back, so the screens up the chain
        // can send the user to login with no stored session.
        SpHelper.clearLoginInfo();
        SpHelper.clearOwnInfo();

        Intent intent = new Intent();
        intent.putExtra("result", 1);
        setResult(6000, intent);
        finish();

    }

    @Override
    public void onDoDeleteFailed(String errorStr) {
        // The presenter's message is shown as given, and the user can retry with the same entry.
        PayneToastUtils.showToast(this, errorStr);
        hideLoadingDialog();
    }

    // event bus ------------------------------------------------------------------------------- //
    @Override
    public void dealEventBus(MessageEvent event) {

    }
}
