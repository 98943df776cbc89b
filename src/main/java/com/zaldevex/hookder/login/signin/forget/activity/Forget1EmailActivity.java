/*
 * First step of a password reset: the user types an email, the presenter posts it, and on success
 * the returned user id and the typed text are passed to the code-entry screen. The send button is
 * enabled only while the text matches an email pattern, and a loading dialog covers the request
 * until the presenter calls back with success or failure. When the next screen reports result 1,
 * this screen also finishes with result 1 so its caller learns the reset completed; backing out
 * returns result 0.
 */
package com.zaldevex.hookder.login.signin.forget.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signin.forget.presenter.Forget1EmailPresenter;
import com.zaldevex.hookder.login.signin.forget.view.Forget1EmailView;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.listeners.PayneTextWatcher;

public class Forget1EmailActivity extends PayneActivity implements Forget1EmailView {

    private Forget1EmailPresenter presenter;

    private ImageView backIv;
    private EditText accountEdt;
    private TextView sendTv;
    private LoadingDialog loadingDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_in_forget_1_account;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back);
        accountEdt = findViewById(R.id.edt_account);
        sendTv = findViewById(R.id.tv_send);
        presenter = new Forget1EmailPresenter(this);
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        // Each edit re-checks the whole text, so clearing or breaking the address disables sending
        // again.
        accountEdt.addTextChangedListener(new PayneTextWatcher(s -> setSendTvEnable(RegexUtils.isEmail(s))));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.tv_send:
                // The dialog is kept in a field because the presenter's callbacks, not this
                // method, must hide it.
                loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
                presenter.sendVerifyCode(this, accountEdt.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * The disabled state is also shown by dimming the button to 30% opacity.
     */
    private void setSendTvEnable(boolean enable) {
        sendTv.setEnabled(enable);
        if (enable) {
            sendTv.setAlpha(1f);
        } else {
            sendTv.setAlpha(0.3f);
        }
    }

    @Override
    public void onSendVerifyCodeSuccess(String userId) {
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
        Intent intent = new Intent(this, Forget2VerifyCodeActivity.class);
        // The id comes from the server response; the typed email travels under the key nickname,
        // which the next screen reads back as the account to log in with.
        intent.putExtra("id", userId);
        intent.putExtra("nickname", accountEdt.getText().toString());
        startActivityForResult(intent, 10002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10002:
                // Only result 1 closes this screen; the next screen's back path sends 0, which
                // leaves the user here to try again.
                if (1 == data.getIntExtra("result", 0)) {
                    Intent intent = new Intent();
                    intent.putExtra("result", 1);
                    // Result code 10002 with result 1 lets the caller tell a completed reset from
                    // a back press, which uses 10001 and result 0.
                    setResult(10002, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendVerifyCodeFailed() {
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        Intent intent = new Intent();
        intent.putExtra("result", 0);
        setResult(10001, intent);
        finish();
    }
}
