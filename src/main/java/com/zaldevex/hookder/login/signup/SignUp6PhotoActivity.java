/*
 * Final sign-up screen: the user picks and crops an avatar and writes an about text, then submits
 * the registration data passed in from earlier steps. Submission runs as a chain of callbacks. A
 * tap on complete or save asks the presenter for the server time, onServerTime encrypts it and
 * calls signUp, and onSignInSuccess connects to RongIM with the stored chat token, then finishes
 * with result 112. The image picker exists only after the avatar is tapped, so permission and
 * activity results reach it only from then on.
 */
package com.zaldevex.hookder.login.signup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizActivity;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.dialog.ImageSelectorDialog;
import com.zaldevex.hookder.dialog.impl.PickImageResult;
import com.zaldevex.hookder.entity.RegisterUserInfo;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.login.signup.presenter.SignUp6PhotoPresenter;
import com.zaldevex.hookder.login.signup.view.SignUp6PhotoView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.JniUtils;
import com.zaldevex.libbase.listeners.PayneTextWatcher;
import com.zaldevex.libbase.utils.PayneFileUtils;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class SignUp6PhotoActivity extends PayneBizActivity implements PickImageResult, SignUp6PhotoView, LoginResult {
    private RoundedImageView avatarRiv, avatarHolderRiv;
    private ConstraintLayout clRootView;
    private ImageView backIv;
    private EditText aboutEdt;
    private TextView inputAmountTv, completeTv;
    /**
     * Set to true only in onCropImage, once the photo path is stored; submission is refused while
     * it is false.
     */
    private boolean setAvatar = false;
    private RegisterUserInfo mRegisterUserInfo;
    private ImagePicker imagePicker;
    private SignUp6PhotoPresenter photoPresenter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_6_photo;
    }

    @Override
    public void initView() {
        // Registration data built by earlier steps; this screen adds the photo path and about text
        // to it before it is sent.
        mRegisterUserInfo = (RegisterUserInfo) getIntent().getSerializableExtra(ConstantString.REGISTER_INFO);
        clRootView = findViewById(R.id.cl_sign_up_photo_root);
        backIv = findViewById(R.id.iv_back_avatar);
        avatarRiv = findViewById(R.id.riv_avatar);
        avatarHolderRiv = findViewById(R.id.riv_holder_avatar);
        aboutEdt = findViewById(R.id.et_about);
        inputAmountTv = findViewById(R.id.tv_input_amount);
        completeTv = findViewById(R.id.tv_sign_up_complete);
        photoPresenter = new SignUp6PhotoPresenter(this);
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        avatarRiv.setOnClickListener(this);
        // Each edit shows the character count and re-checks whether the complete button may be
        // enabled.
        aboutEdt.addTextChangedListener(new PayneTextWatcher(text -> {
            inputAmountTv.setText(String.valueOf(text.length()));
            setCompleteTvEnable();
        }));
        completeTv.setOnClickListener(this);
        clRootView.setOnClickListener(this);

        // The save button shares the complete button's branch in onClick.
        findViewById(R.id.tv_save).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_avatar:
                finish();
                break;
            case R.id.riv_avatar:
                // A new picker is made on each tap and kept in the field so that permission and
                // activity results can be forwarded to it.
                imagePicker = new ImagePicker();
                imagePicker.setTitle("Set Avatar");
                //是否裁剪
                imagePicker.setCropImage(true);
                // Asks for an oval crop; this activity, as PickImageResult, gets the cropped image
                // in onCropImage.
                new ImageSelectorDialog(this, imagePicker, CropImageView.CropShape.OVAL, this).show();
                break;
            case R.id.tv_sign_up_complete:
            case R.id.tv_save:
                // Only the avatar is checked here; the text-length rule acts only through
                // completeTv's enabled state, which setCompleteTvEnable sets.
                if (!setAvatar){
                    PayneToastUtils.showToast(this,"You need to upload a photo");
                    return;
                }
                PayneLogUtils.logI("tv_sign_up_complete");
                showLoadingDialog();
                // The loading dialog stays up until a server-time or sign-in callback hides it.
                photoPresenter.serverTime(this);
                break;
            case R.id.cl_sign_up_photo_root:
                hideSoftKeyboard(this);
                break;
        }
    }

    @Override
    public void onPickImage(Uri imageUri) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker stays null until the avatar is first tapped, so earlier results are not
        // forwarded.
        if (imagePicker != null){
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions,
                    grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null){
            imagePicker.onActivityResult(this,requestCode,resultCode,data);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCropImage(Uri uri) {
        // The file must be under 1024 * 1024 * 16 = 16,777,216 bytes; requireNonNull throws if the
        // URI resolves to no path.
        if (PayneFileUtils.getFileSize(new File(Objects.requireNonNull(PayneFileUtils.getFilePathByUri(this, uri)))) < 1024 * 1024 * 16) {
            try {
                // The resolved file path is stored, not the URI.
                mRegisterUserInfo.setPhoto(PayneFileUtils.getFilePathByUri(this, uri));
                // The flag and path are set before the bitmap loads, so if getBitmap throws, the
                // photo still counts as set but the preview is not updated.
                setAvatar = true;
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                avatarHolderRiv.setVisibility(View.GONE);
                avatarRiv.setImageBitmap(bitmap);
                setCompleteTvEnable();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            PayneToastUtils.showToast(this, "The photo is too large. Please select a smaller one. The size of the photo should be smaller than 2M.");
        }

    }

    /**
     * Enables completion only when the about text is longer than 10 characters: 10 characters
     * leave it disabled at alpha 0.3, and 11 enable it at full alpha.
     */
    private void setCompleteTvEnable() {
        if (aboutEdt.getText().toString().length() > 10) {
            completeTv.setEnabled(true);
            completeTv.setAlpha(1f);
        } else {
            completeTv.setEnabled(false);
            completeTv.setAlpha(0.3f);
        }
    }

    @Override
    public void onServerTime(long serverTime) {
        PayneLogUtils.logI("signUp->" + "ServerTime->" + serverTime);
        // The about text is copied into the registration data only at submit time.
        mRegisterUserInfo.getUserInfo().setMoreAboutMe(aboutEdt.getText().toString());
        // The server time, as a decimal string, goes through the native helper, and the result is
        // sent with the sign-up request; the log line leaves the value out.
        String encryption = JniUtils.encryption(String.valueOf(serverTime));
        PayneLogUtils.logI("signUp->" + "encryption->");
        photoPresenter.signUp(this, mRegisterUserInfo, encryption);
    }

    @Override
    public void onServerTimeFailed(String failedMsg) {
        PayneToastUtils.showToast(this, failedMsg);
        hideLoadingDialog();
    }

    @Override
    public void onSignInSuccess() {
        PayneLogUtils.logI("onSignInSuccess");
        // connect is asynchronous: the dialog is hidden and the activity finishes below without
        // waiting, and the callbacks run later. The chat token is read from stored owner info, so
        // it must already be saved when this runs.
        RongIM.connect(SpHelper.readOwnerInfo().getOwnerOtherInfo().getChartToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                PayneLogUtils.logI("注册成功后登录设置用户头像");
                // The avatar URI is the common API base URL joined with the path chosen by
                // headerUrl.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(SpHelper.readOwnerInfo().getId(), SpHelper.readOwnerInfo().getNickname(), Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + headerUrl())));

                photoPresenter.sendWelcomeMessage();

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                PayneLogUtils.logW("RongIM.connect-->ErrorCode");
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                PayneLogUtils.logW("RongIM.connect-->onDatabaseOpened");
            }
        });
        hideLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("result", 1);
        // Result code 112 with extra result=1 tells the activity that started this one that
        // sign-up finished.
        setResult(112, intent);
        finish();
    }

    @Override
    public void onSignInFailed(int eCode, String eMsg) {
        PayneToastUtils.showToast(this, eMsg);
        hideLoadingDialog();
    }

    @Override
    public void dealEventBus(MessageEvent event) {

    }

    @Override
    public void onLoginSuccess() {
        // Runs the same connect, profile and welcome-message steps as onSignInSuccess.
        RongIM.connect(SpHelper.readOwnerInfo().getOwnerOtherInfo().getChartToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                PayneLogUtils.logI("注册成功后登录设置用户头像");
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(SpHelper.readOwnerInfo().getId(), SpHelper.readOwnerInfo().getNickname(), Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + headerUrl())));

                photoPresenter.sendWelcomeMessage();

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                PayneLogUtils.logW("RongIM.connect-->ErrorCode");
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                PayneLogUtils.logW("RongIM.connect-->onDatabaseOpened");
            }
        });

        hideLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("result", 1);
        setResult(112, intent);
        finish();
    }

    @Override
    public void onLoginFailed(int eCode, String eMsg) {

    }


    @Override
    public void upgrade(String versionInfo, boolean isForce) {

    }

    private String headerUrl() {
        // Uses the head photo path, and falls back to the modified head photo path when the first
        // is null or empty.
        return TextUtils.isEmpty(SpHelper.readOwnerInfo().getHeadPhotoPath()) ? SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyHeadPhotoPath() : SpHelper.readOwnerInfo().getHeadPhotoPath();
    }

    private void hideSoftKeyboard(Activity activity) {
        // The keyboard is hidden only when the input method is active and some view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
