/*
 * Collects email, nickname and password for sign-up and validates them locally. It then asks
 * SignUp3AccountInfoPresenter whether the email and nickname are free, and on success stores all
 * three in the RegisterUserInfo and opens SignUp4AgeActivity. Text watchers keep Next enabled only
 * while all three fields hold text, and the stricter checks run when Next is pressed. A loading
 * dialog is shown before the presenter call and hidden by each of the three view callbacks. The
 * terms and privacy links open the settings screens, and a 108 result from the age step is passed
 * up as 106 and closes this screen.
 */
package com.zaldevex.hookder.login.signup;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.entity.RegisterUserInfo;
import com.zaldevex.hookder.login.signup.presenter.SignUp3AccountInfoPresenter;
import com.zaldevex.hookder.login.signup.view.SignUp3AccountInfoView;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings5TermActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings6PrivacyActivity;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.listeners.PayneTextWatcher;
import com.zaldevex.libbase.utils.EditTextUtils;
import com.zaldevex.libbase.utils.PayneStringUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;

/**
 * Account information:
 * Email
 * Password
 * Nickname
 */
public class SignUp3AccountInfoActivity extends PayneActivity implements SignUp3AccountInfoView {

    private ImageView backIv;
    private EditText emailEdt;
    private EditText nicknameEdt;
    private EditText passwordEdt;
    private TextView accountNext, tvTerms, tvPrivacy;

    /**
     * Receives this activity as its view; its replies arrive through onUniqueCheckSuccess,
     * onNotUnique or onNetworkDisable.
     */
    private SignUp3AccountInfoPresenter presenter;

    private RegisterUserInfo mRegisterUserInfo;

    /**
     * Set only when the uniqueness check starts, and hidden by whichever callback answers.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initView() {
        mRegisterUserInfo = (RegisterUserInfo) getIntent().getSerializableExtra(ConstantString.REGISTER_INFO);

        backIv = findViewById(R.id.iv_back_account_info);
        emailEdt = findViewById(R.id.et_email);
        nicknameEdt = findViewById(R.id.et_nickname);
        passwordEdt = findViewById(R.id.et_password);
        passwordEdt.setFilters(PayneStringUtils.filterNoSpace());
        accountNext = findViewById(R.id.tv_account_info_next);
        tvTerms = findViewById(R.id.sign_up_account_terms);
        tvPrivacy = findViewById(R.id.sign_up_account_privacy);
        presenter = new SignUp3AccountInfoPresenter(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_3_account_info;
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        accountNext.setOnClickListener(this);
        //edit text watcher
        emailEdt.setFilters(EditTextUtils.noEmpty());
        // Each watcher recomputes the button state from all three fields, so editing any one of
        // them can enable or disable Next.
        emailEdt.addTextChangedListener(new PayneTextWatcher(s -> {
            setNextEnable();
        }));
        nicknameEdt.setFilters(EditTextUtils.noEmpty());
        nicknameEdt.addTextChangedListener(new PayneTextWatcher(s -> {
            setNextEnable();
        }));
        passwordEdt.setFilters(EditTextUtils.noEmpty());
        passwordEdt.addTextChangedListener(new PayneTextWatcher(s -> {
            setNextEnable();
        }));
        tvTerms.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 108 result for the 107 request opened by onUniqueCheckSuccess is relayed upward
        // as 106, so the sign-up chain closes step by step.
        if (resultCode == 108 && requestCode == 107) {
            setResult(106, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_account_info:
                finish();
                break;
            case R.id.tv_account_info_next:
                String email = emailEdt.getText().toString().replace(" ", "");
                if(!RegexUtils.isEmail(email)){
                    PayneToastUtils.showToast(SignUp3AccountInfoActivity.this, getString(R.string.sign_up_email_is_invalid));
                    return;
                }

                String nicknameStr = nicknameEdt.getText().toString().replace(" ", "");
                // At least three characters are needed after removing spaces: "ab" is rejected,
                // while "abc" goes on to the character check.
                if(nicknameStr.length()<3){
                    PayneToastUtils.showToast(SignUp3AccountInfoActivity.this, getString(R.string.sign_up_nickname_should_over_2_characters));
                    return;
                }
                if(!PayneStringUtils.isNoSpciChar(nicknameStr)){
                    PayneToastUtils.showToast(SignUp3AccountInfoActivity.this, "Username can only contain a-z, A-Z, 0-9, and _.");
                    return;
                }
                // Only the length of the space-stripped password is checked here; "12345" fails
                // and "123456" passes.
                int passwordLength = passwordEdt.getText().toString().replace(" ", "").length();
                if(passwordLength<6){
                    PayneToastUtils.showToast(SignUp3AccountInfoActivity.this, "Password should over 5 characters");
                    return;
                }

                // The dialog is shown before the request, so one of the presenter callbacks must
                // hide it.
                loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
                // The stripped email and nickname are sent, matching what onUniqueCheckSuccess
                // saves.
                presenter.checkUnique(this, email, nicknameStr);
                break;
            case R.id.sign_up_account_terms:
                startActivity(new Intent(this, Settings5TermActivity.class));
                break;
            case R.id.sign_up_account_privacy:
                startActivity(new Intent(this, Settings6PrivacyActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onUniqueCheckSuccess() {
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
        Intent intent = new Intent(SignUp3AccountInfoActivity.this, SignUp4AgeActivity.class);
        // The saved email, nickname and password are stripped of spaces, as they were when
        // validated and checked.
        mRegisterUserInfo.getUserInfo().setEmail(emailEdt.getText().toString().replace(" ", ""));
        mRegisterUserInfo.getUserInfo().setNickname(nicknameEdt.getText().toString().replace(" ", ""));
        mRegisterUserInfo.getUserInfo().setPassword(passwordEdt.getText().toString().replace(" ", ""));
        intent.putExtra(ConstantString.REGISTER_INFO, mRegisterUserInfo);
        // Uses request 107 so that onActivityResult can recognise when this step's successor
        // completes.
        startActivityForResult(intent, 107);
    }

    @Override
    public void onNotUnique(int emailOrNickname) {
        // A reply that arrives while the screen is closing is dropped without touching the dialog
        // or showing a toast.
        if(isFinishing() || isDestroyed()){
            return;
        }
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
        // 1 means the email is taken and 2 the nickname; any other value just hides the dialog
        // with no message.
        if(emailOrNickname == 1){
            PayneToastUtils.showToast(SignUp3AccountInfoActivity.this, "Email is already taken.");
        } else if(emailOrNickname == 2){
            PayneToastUtils.showToast(SignUp3AccountInfoActivity.this, "Username is already taken.");
        }
    }

    @Override
    public void onNetworkDisable(String errorMsg) {
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
        // The presenter's message is shown as it is.
        PayneToastUtils.showToast(SignUp3AccountInfoActivity.this, errorMsg);
    }

    /**
     * 判断账号界面下一步
     */
    private void setNextEnable(){
        // Only checks for non-empty text, spaces included, so Next can be enabled for input that
        // the checks on click later reject.
        boolean isEmailValid = emailEdt.getText().toString().length() != 0;
        boolean isNicknameValid = nicknameEdt.getText().toString().length() != 0;
        boolean isPasswordValid = passwordEdt.getText().toString().length() != 0;
        if (isEmailValid && isNicknameValid && isPasswordValid) {
            accountNext.setAlpha(1f);
            accountNext.setEnabled(true);
        } else {
            accountNext.setAlpha(0.3f);
            accountNext.setEnabled(false);
        }
    }
}
