/*
 * Lets a logged-in user change the password. Both fields reject spaces, and the save button is
 * enabled only while both trimmed entries have at least six characters. On save, the current entry
 * is checked against the stored login password before the presenter sends the change. The
 * presenter reports back through onChangePasswordSuccess or onChangePasswordFailed, which close
 * the loading dialog shown before the request. While it exists, the activity also listens on the
 * default EventBus for a login conflict.
 */
package com.zaldevex.hookder.main.fragment.settings.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.DialogHelper;
import com.zaldevex.hookder.main.fragment.settings.presenter.Settings1ResetPasswordPresenter;
import com.zaldevex.hookder.main.fragment.settings.view.Settings1ResetPasswordView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.listeners.PayneTextWatcher;
import com.zaldevex.libbase.utils.PayneStringUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类介绍：重置密码
 */

public class Settings1ResetPasswordActivity extends PayneActivity implements Settings1ResetPasswordView {

    private ImageView backIv;
    private EditText edtCurrentPassword, edtNewPassword;
    private TextView tvSave;
    private Settings1ResetPasswordPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_1_reset_password;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back);
        edtCurrentPassword = findViewById(R.id.edt_current_password);
        edtCurrentPassword.setFilters(PayneStringUtils.filterNoSpace());
        edtNewPassword = findViewById(R.id.edt_new_password);
        edtNewPassword.setFilters(PayneStringUtils.filterNoSpace());
        tvSave = findViewById(R.id.tv_save);
        presenter = new Settings1ResetPasswordPresenter(this);
        // Registration here is paired with the guarded unregister in onDestroy; without that
        // pairing the activity would stay subscribed after it closes.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so the logout dialog can be shown directly whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getType() == MessageEvent.LOGIN_CONFLICT) {
            DialogHelper.showLogOutNotifyDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Both watchers recheck the pair, so editing either field can enable or disable save.
        // Nothing sets the button state before the first edit.
        edtCurrentPassword.addTextChangedListener(new PayneTextWatcher(s -> setNextEnable()));
        edtNewPassword.addTextChangedListener(new PayneTextWatcher(s -> setNextEnable()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if(id == R.id.tv_save){
            final String currentPassword = edtCurrentPassword.getText().toString().trim();

            // requireNonNull throws if no login info is stored. The comparison uses the trimmed
            // entry, so ' abc123 ' matches a stored 'abc123'; a mismatch shows a toast and sends
            // nothing.
            if(!currentPassword.equals(Objects.requireNonNull(SpHelper.readLoginInfo()).
                    getPassword())){
                PayneToastUtils.showToast(this, getString(R.string.Wrong_current_password));
                return;
            } else {
                final String newPassword = edtNewPassword.getText().toString().trim();
                // The dialog reference is kept so either presenter callback can dismiss it.
                loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
                presenter.changePassword(this, currentPassword, newPassword);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns result code 5000 with reset 0 to the caller.
        Intent intent = new Intent();
        intent.putExtra("reset", 0);
        setResult(5000, intent);
        finish();
    }

    private void setNextEnable() {
        // Example: current 'abc123' with new 'abc12' leaves save disabled, because the new entry
        // trims to five characters.
        if (!TextUtils.isEmpty(edtCurrentPassword.getText().toString().trim())
                && !TextUtils.isEmpty(edtNewPassword.getText().toString().trim())
                && edtCurrentPassword.getText().toString().trim().length() >= 6
                && edtNewPassword.getText().toString().trim().length() >= 6) {
            tvSave.setAlpha(1f);
            tvSave.setEnabled(true);
        } else {
            tvSave.setAlpha(0.3f);
            tvSave.setEnabled(false);
        }
    }

    @Override
    public void onChangePasswordSuccess() {
        PayneToastUtils.showToast(Settings1ResetPasswordActivity.this, "Update successfully!");
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Success finishes without setResult, unlike the back path.
        finish();
    }

    @Override
    public void onChangePasswordFailed() {
        // On failure the screen stays open with both entries kept, so the user can retry.
        PayneToastUtils.showToast(Settings1ResetPasswordActivity.this, "Connection failed. Please check your net connection and try again!");
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
