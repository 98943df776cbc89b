/*
 * Second step of a password reset: the user enters the emailed code and a new password twice, and
 * the presenter sends the id, code and password to reset it. The confirm button is enabled only
 * when all three fields are filled, both passwords have at least 6 characters and they match. On
 * success it opens the success screen, and when that screen returns it logs in with the account
 * and new password, finishing with the success screen's data so the email screen can close too.
 * Back returns result 0.
 */
package com.zaldevex.hookder.login.signin.forget.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.VersionUpdateDialog;
import com.zaldevex.hookder.http.PublicApi;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.login.signin.forget.presenter.Forget2VerifyCodePresenter;
import com.zaldevex.hookder.login.signin.forget.view.Forget2VerifyCodeView;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.listeners.PayneTextWatcher;
import com.zaldevex.libbase.utils.PayneStringUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;

public class Forget2VerifyCodeActivity extends PayneActivity implements Forget2VerifyCodeView {

    private Forget2VerifyCodePresenter presenter;

    private ImageView backIv;
    private EditText verifyCodeEdt;
    private EditText newPasswordEdt;
    private EditText confirmPasswordEdt;
    private TextView confirmTv;
    /**
     * Id and account arrive as the id and nickname extras from the email step; account is the
     * typed email, reused for the automatic login.
     */
    private String userId;
    private String account;
    private LoadingDialog loadingDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_in_forget_2_verify_code;
    }

    @Override
    public void initView() {
        userId = getIntent().getStringExtra("id");
        account = getIntent().getStringExtra("nickname");
        backIv = findViewById(R.id.iv_back);
        verifyCodeEdt = findViewById(R.id.edt_verify_code);
        newPasswordEdt = findViewById(R.id.edt_new_password);
        newPasswordEdt.setFilters(PayneStringUtils.filterNoSpace());
        confirmPasswordEdt = findViewById(R.id.edt_confirm_password);
        confirmPasswordEdt.setFilters(PayneStringUtils.filterNoSpace());
        confirmTv = findViewById(R.id.tv_confirm);
        presenter = new Forget2VerifyCodePresenter(this);
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        // All three fields share one check, so an edit in any of them re-evaluates the button from
        // the full current state.
        verifyCodeEdt.addTextChangedListener(new PayneTextWatcher(s -> setResetTvEnable()));
        newPasswordEdt.addTextChangedListener(new PayneTextWatcher(s -> setResetTvEnable()));
        confirmPasswordEdt.addTextChangedListener(new PayneTextWatcher((s) -> setResetTvEnable()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.tv_confirm:
                loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
                // Only the new password is sent; the confirmation field had to match it before the
                // button could be enabled.
                presenter.verifyCode(this, userId, verifyCodeEdt.getText().toString(), newPasswordEdt.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void setResetTvEnable() {
        // isAllEntered is false as soon as any one of the three fields is empty.
        boolean isAllEntered = !(TextUtils.isEmpty(verifyCodeEdt.getText().toString())
                || TextUtils.isEmpty(newPasswordEdt.getText().toString())
                || TextUtils.isEmpty(confirmPasswordEdt.getText().toString()));

        if (isAllEntered) {
            // Example: code 1234 with passwords abc12 and abc12 are filled and equal but only 5
            // characters long, so the button stays disabled; abc123 twice enables it.
            if (newPasswordEdt.getText().toString().length() < 6
                    || confirmPasswordEdt.getText().toString().length() < 6) {
                setEnable(false);
                return;
            }
            if (newPasswordEdt.getText().toString().equals(confirmPasswordEdt.getText().toString())) {
                setEnable(true);
            } else {
                setEnable(false);
            }
        } else {
            setEnable(false);
        }
    }

    private void setEnable(boolean enable) {
        confirmTv.setEnabled(enable);
        if (enable) {
            confirmTv.setAlpha(1f);
        } else {
            confirmTv.setAlpha(0.3f);
        }
    }

    @Override
    public void onVerifyCodeSuccess() {
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
        // The login below reads the account and password from this screen's own fields, not from
        // the success screen's reply.
        Intent intent = new Intent(this, Forget3SuccessActivity.class);
        intent.putExtra("nickname", account);
        intent.putExtra("password", newPasswordEdt.getText().toString());
        startActivityForResult(intent, 10003);
    }

    @Override
    public void onVerifyCodeFailed() {
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success screen replies with result 1 after its delay; this then logs in with the
        // account and the new password just set.
        switch (requestCode) {
            case 10003:
                PublicApi.login(account, newPasswordEdt.getText().toString(), new LoginResult() {
                    @Override
                    public void onLoginSuccess() {
                        // Passing the success screen's data on unchanged forwards its result 1 to
                        // the email screen, which then finishes too.
                        setResult(10002, data);
                        finish();
                    }

                    @Override
                    public void onLoginFailed(int code, String errorMessage) {
                        // On login failure the user stays here with an error toast, although the
                        // password reset itself has already succeeded.
                        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                        PayneToastUtils.showToast(Forget2VerifyCodeActivity.this, errorMessage);
                    }

                    @Override
                    public void upgrade(String upgradeDescription, boolean isForcedUpgrade) {
                        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                        // The dialog's callback finishes with the same success data, so the flow
                        // still completes when an upgrade is offered.
                        new VersionUpdateDialog(Forget2VerifyCodeActivity.this,
                                isForcedUpgrade,
                                () -> {
                                    setResult(10002, data);
                                    finish();
                                }).show();
                    }
                }, this);
                break;
            default:
                break;
        }
    }

    private void onBack() {
        Intent intent = new Intent();
        intent.putExtra("result", 0);
        // Result 0 under 10002 matches the email screen's request code, so that screen sees no
        // success and stays open.
        setResult(10002, intent);
        finish();
    }
}
