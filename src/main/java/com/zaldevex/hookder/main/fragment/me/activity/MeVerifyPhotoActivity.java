/*
 * Lets the user take a square photo with the camera, preview it and upload it for verification.
 * One button drives the flow, and its label is the state. The first click starts the camera
 * through an ImagePicker. The crop callback then stores the result URI, changes the label and
 * shows a retake option, and the next click sends the file to MeVerifyPhotoPresenter. Permission
 * and activity results go to the same ImagePicker, and the presenter reports back through
 * onVerifyPhotoSuccess or onVerifyPhotoFailed.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizActivity;
import com.zaldevex.hookder.dialog.AuthorizeDialog;
import com.zaldevex.hookder.dialog.impl.PickImageResult;
import com.zaldevex.hookder.main.fragment.me.presenter.MeVerifyPhotoPresenter;
import com.zaldevex.hookder.main.fragment.me.view.MeVerifyPhotoView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.utils.PayneFileUtils;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class MeVerifyPhotoActivity extends PayneBizActivity implements PickImageResult, MeVerifyPhotoView {

    /**
     * A new picker is created on each click of the main button, so this is null until that first
     * click; takePhoto and the result forwarding below depend on it.
     */
    private ImagePicker imagePicker;
    private MeVerifyPhotoPresenter photoPresenter;

    private ImageView ivBack;
    private TextView tvVerifyOk;
    private ImageView ivVerifyPhoto;
    private TextView tvRetake;
    /**
     * URI of the last accepted crop; only onCropImage sets it, and the upload branch reads it.
     */
    private Uri mImageUri;

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvVerifyOk = findViewById(R.id.tv_verify_ok);
        initTextViewString();
        ivVerifyPhoto = findViewById(R.id.iv_verify_photo);
        tvRetake = findViewById(R.id.tv_retake);

        photoPresenter = new MeVerifyPhotoPresenter(this);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        tvVerifyOk.setOnClickListener(this);
        tvRetake.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_verify_ok:
                // 相机启动器
                imagePicker = new ImagePicker();
                imagePicker.setTitle("Set Avatar");      // bar标题
                // While the label reads "OK" the click opens the camera; once onCropImage has set
                // it to "UPLOAD PHOTO", the click uploads the stored crop instead.
                if ("OK".equals(tvVerifyOk.getText().toString())) {
                    takePhoto();
                } else {
                    // The loading dialog stays up until the presenter calls onVerifyPhotoSuccess
                    // or onVerifyPhotoFailed, and each of them hides it.
                    showLoadingDialog();
                    // The content URI is turned into a file path because the presenter takes a
                    // File.
                    File imageFile = new File(CommonUtils.getFilePathByUri(MeVerifyPhotoActivity.this, mImageUri));
                    // 上传验证照片
                    photoPresenter.verifyPhoto(imageFile);
                }
                break;
            case R.id.tv_retake:
                // Retake is shown only after a successful crop, and by then the main button has
                // already created imagePicker.
                takePhoto();
                break;
        }
    }

    private void takePhoto() {
        // When the camera permission must be asked for explicitly, an explanation dialog comes
        // first and the camera starts from its callback; otherwise the camera starts at once.
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // 兼容M权限
            new AuthorizeDialog(this, getString(R.string.camera_access), getString(R.string.pick_photo_camera_access_detail),
                    () -> imagePicker.startCamera(MeVerifyPhotoActivity.this, callback)
            ).show();
        } else {
            imagePicker.startCamera(MeVerifyPhotoActivity.this, callback);
        }
    }

    private void initTextViewString() {
        // 上部文字
        TextView tvDescribe1 = findViewById(R.id.tv_describe_1);
        SpannableString spannableString = new SpannableString(getString(R.string.verify_photo_detail));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0064"));
        // Only the app name inside the text is coloured. For example, with "Welcome to Foo" and
        // app name "Foo", indexOf gives 11 and the span runs from 11 to 14. The app name must
        // occur in the string for the start index to be valid.
        spannableString.setSpan(colorSpan, spannableString.toString().indexOf(getString(R.string.app_name)),
                spannableString.toString().indexOf(getString(R.string.app_name)) + getString(R.string.app_name).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescribe1.setText(spannableString);
        // 下部文字
        TextView tvDescribe3 = findViewById(R.id.tv_describe_3);
        SpannableString spannableString2 = new SpannableString(getString(R.string.verify_photo_rule_2));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF0064"));
        spannableString2.setSpan(colorSpan2, spannableString2.toString().indexOf(getString(R.string.app_name)),
                spannableString2.toString().indexOf(getString(R.string.app_name)) + getString(R.string.app_name).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescribe3.setText(spannableString2);
    }


    /**
     * Passes the picker's callbacks to this activity; picks without a crop go to the empty
     * onPickImage, so only the cropped result is used.
     */
    private ImagePicker.Callback callback = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {
            MeVerifyPhotoActivity.this.onPickImage(imageUri);
        }

        @Override
        @RequiresApi(api = 19)
        public void onCropImage(Uri uri) {
            MeVerifyPhotoActivity.this.onCropImage(uri);
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            // The crop is a 9:9 rectangle, which is a square, requested at 720 by 720 pixels, with
            // multi-touch and guidelines turned off.
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(720, 720)
                    // 宽高比
                    .setAspectRatio(9, 9);
        }

    };

    @Override
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = 19)
    public void onCropImage(Uri imageUri) {
        // Objects.requireNonNull throws if the URI cannot be resolved to a path, so the size check
        // runs only for files that resolve.
        long size = PayneFileUtils.getFileSize(new File(Objects.requireNonNull(PayneFileUtils.getFilePathByUri(MeVerifyPhotoActivity.this, imageUri))));
        // A crop whose size is not below 16777216 is rejected with a toast, and mImageUri and the
        // button stay unchanged.
        if (size < 16777216L) {
            try {
                // The URI is stored before decoding, so if getBitmap throws, the URI is kept but
                // the preview and label are not updated.
                mImageUri = imageUri;
                // 显示裁剪后的照片
                Bitmap bitmapIcon = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                // Padding is cleared so the bitmap fills the view.
                ivVerifyPhoto.setPaddingRelative(0, 0, 0, 0);
                ivVerifyPhoto.setImageBitmap(bitmapIcon);
                tvVerifyOk.setText("UPLOAD PHOTO");
                tvRetake.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            PayneToastUtils.showToast(MeVerifyPhotoActivity.this, "The photo is too large. Please select a smaller one. The size of the photo should be smaller than 2M.");
        }
    }


    /**
     * 处理权限申请的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param grantResults 结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed to the picker so it can go on with the camera request after the
        // user answers; before the first button click there is no picker, so the result is only
        // logged.
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else {
            PayneLogUtils.logW("imagePicker == null");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            // Delivers the camera and crop results to the picker, which then calls the callback
            // above.
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        } else {
            PayneLogUtils.logW("imagePicker == null");
        }
    }

    @Override
    public void onVerifyPhotoSuccess(String message) {
        hideLoadingDialog();
        startActivity(new Intent(this, MeVerifyPhotoSuccessActivity.class));
        // Finishing here keeps the back button from returning to the upload screen.
        finish();
    }

    @Override
    public void onVerifyPhotoFailed(String message) {
        hideLoadingDialog();
        // The presenter's message is shown as it is and the photo is kept, so the user can try the
        // upload again.
        PayneToastUtils.showToast(this, message);
    }

    @Override
    public void dealEventBus(MessageEvent event) {

    }

    @Override
    public void onPickImage(Uri uri) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_verify_photo;
    }
}
