/*
 * Shows the sign-in form. It fills the account with the stored nickname, or the stored email if
 * there is no nickname, and the password from the stored LoginInfo. The sign-in button is enabled
 * only while both trimmed fields are non-empty. Tapping it shows a loading dialog and hands the
 * input to SignInMainPresenter. The presenter calls back through SignInMainView, and both success
 * and a dismissed upgrade dialog start MainActivity, set result 150 and finish. When the screen
 * was started with the "logout" extra, going back opens LoginMainActivity instead of just
 * finishing.
 */
package com.zaldevex.hookder.login.signin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.VersionUpdateDialog;
import com.zaldevex.hookder.dialog.impl.VersionCallback;
import com.zaldevex.hookder.login.LoginMainActivity;
import com.zaldevex.hookder.login.signin.forget.activity.Forget1EmailActivity;
import com.zaldevex.hookder.main.MainActivity;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.listeners.PayneTextWatcher;
import com.zaldevex.libbase.utils.PayneToastUtils;

import java.util.Objects;

public class SignInMainActivity extends PayneActivity implements SignInMainView, VersionCallback {
    private SignInMainPresenter presenter;
    private LoadingDialog loadingDialog;
    private boolean fromLogout;
    private ImageView ivBack;
    private TextView forgetTv;
    private TextView tvSignIn;
    private EditText edtAccount;
    private EditText edtPassword;

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        forgetTv = findViewById(R.id.tv_forget);
        tvSignIn = findViewById(R.id.tv_sign_in);
        edtAccount = findViewById(R.id.edt_account);
        edtPassword = findViewById(R.id.edt_password);
        // The nickname takes priority over the email. Focus then moves to the password field so
        // only that needs typing. readOwnerInfo is dereferenced directly each time, so it must
        // return an owner even before any login.
        if (!TextUtils.isEmpty(SpHelper.readOwnerInfo().getNickname())) {
            edtAccount.setText(SpHelper.readOwnerInfo().getNickname());
            edtPassword.requestFocus();
        } else if (!TextUtils.isEmpty(SpHelper.readOwnerInfo().getEmail())) {
            edtAccount.setText(SpHelper.readOwnerInfo().getEmail());
            edtPassword.requestFocus();
        }
        // A null check comes first, then the password is checked for null and for emptiness.
        // setSignInEnable runs here so that a fully prefilled form starts with the button enabled.
        if (SpHelper.readLoginInfo() != null) {
            if (SpHelper.readLoginInfo().getPassword() != null) {
                if (!TextUtils.isEmpty(SpHelper.readLoginInfo().getPassword())) {
                    edtPassword.setText(SpHelper.readLoginInfo().getPassword());
                    // This puts the cursor after the last character of the prefilled password.
                    edtPassword.setSelection(Objects.requireNonNull(SpHelper.readLoginInfo()).getPassword().length());
                    setSignInEnable();
                }
            }
        }

        //如果是登出的才能返回去logMainActivity 否则直接当前activity pop掉就好
        //根据跳转的Intent 判断是否logout true or false
        fromLogout = getIntent().getBooleanExtra("logout", false);

        // The presenter keeps this activity as its SignInMainView, so every callback comes back
        // here.
        presenter = new SignInMainPresenter(this);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        edtAccount.addTextChangedListener(new PayneTextWatcher((s -> setSignInEnable())));
        edtPassword.addTextChangedListener(new PayneTextWatcher((s -> setSignInEnable())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (fromLogout) {
                    finishFromLogout();
                } else {
                    finish();
                }
                break;
            case R.id.tv_forget:
                startActivityForResult(new Intent(this, Forget1EmailActivity.class), 10001);
                break;
            case R.id.tv_sign_in:
                //请求登录接口
                String accountStr = edtAccount.getText().toString().trim();
                String pwdStr = edtPassword.getText().toString().trim();
                // The dialog is kept in a field so that onSignInSuccess, onSignInFailed and
                // upgrade can dismiss it.
                loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
                presenter.signIn(this, accountStr, pwdStr);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only when resultCode is 10002, because of the && short-circuit. That
        // result, with extra "result" equal to 1, is handled like a successful sign-in, including
        // the 150 result for the caller.
        if (resultCode == 10002 && data.getIntExtra("result", 0) == 1) {
            startActivity(new Intent(this, MainActivity.class));
            setResult(150);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press and the iv_back button follow the same rule based on fromLogout.
        if (fromLogout) {
            finishFromLogout();
        } else {
            finish();
        }
    }

    /**
     * Starts LoginMainActivity before finishing, so a user who came here from logout lands on the
     * entry screen.
     */
    private void finishFromLogout() {
        startActivity(new Intent(this, LoginMainActivity.class));
        finish();
    }

    /**
     * A disabled button is shown at 0.3 alpha and an enabled one at full alpha. Both fields are
     * trimmed, so whitespace-only input counts as empty.
     */
    private void setSignInEnable() {
        if (!TextUtils.isEmpty(edtAccount.getText().toString().trim()) && !TextUtils.isEmpty(edtPassword.getText().toString().trim())) {
            tvSignIn.setAlpha(1f);
            tvSignIn.setEnabled(true);
        } else {
            tvSignIn.setAlpha(0.3f);
            tvSignIn.setEnabled(false);
        }
    }

    @Override
    public void onSignInSuccess() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        startActivity(new Intent(this, MainActivity.class));
        // Result 150 tells LoginMainActivity, which started this screen with request 100, to
        // finish as well.
        setResult(150);
        finish();
    }

    @Override
    public void onSignInFailed(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        PayneToastUtils.showToast(this, msg);
    }

    @Override
    public void upgrade(String content, boolean isForce) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // isForce is passed to the dialog, and this activity is its VersionCallback. The content
        // argument is not shown in the dialog.
        new VersionUpdateDialog(this, isForce, this).show();
    }

    @Override
    public void onCancel() {
        // Cancelling the update dialog leads to the same result as a successful sign-in. The
        // loading dialog was already dismissed in upgrade.
        startActivity(new Intent(this, MainActivity.class));
        setResult(150);
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_in;
    }
}
