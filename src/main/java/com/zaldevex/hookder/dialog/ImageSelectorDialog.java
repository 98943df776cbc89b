/*
 * A picker that offers camera or gallery and hands the chosen and cropped image to a
 * PickImageResult. It builds a square crop set from the given shape. When CropImage says camera
 * permission must be asked for explicitly, it first closes itself and shows an AuthorizeDialog
 * explaining the access, and the picker starts only if the user taps Allow. The context must be an
 * Activity, because both picker calls cast it.
 */
package com.zaldevex.hookder.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.impl.PickImageResult;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;

public class ImageSelectorDialog extends Dialog implements View.OnClickListener {

    private final CropImageView.CropShape mShape;
    private final ImagePicker imagePicker;
    private final PickImageResult pickImageResult;
    private final Context context;
    /**
     * The default is false, so the three-argument constructor gives a dialog that only the buttons
     * can close.
     */
    private boolean cancelable = false;

    public ImageSelectorDialog(@NonNull Context context, ImagePicker imagePicker, CropImageView.CropShape shape, PickImageResult pickImageResult) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.imagePicker = imagePicker;
        this.mShape = shape;
        this.pickImageResult = pickImageResult;
    }

    public ImageSelectorDialog(@NonNull Context context, ImagePicker imagePicker, CropImageView.CropShape shape, PickImageResult pickImageResult, boolean cancelable) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.imagePicker = imagePicker;
        this.mShape = shape;
        this.pickImageResult = pickImageResult;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_picker);
        findViewById(R.id.bt_image_select_dialog_take_photo).setOnClickListener(this);
        findViewById(R.id.bt_image_select_dialog_choose_from_library).setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * All picker results come through this shared callback, whichever button started the flow.
     */
    private final ImagePicker.Callback callback = new ImagePicker.Callback() {
        //相册 相机
        @Override
        public void onPickImage(Uri imageUri) {
            // The raw pick is passed on, but the dialog stays, since cropping follows.
            pickImageResult.onPickImage(imageUri);
        }

        //裁剪图片
        @Override
        public void onCropImage(Uri imageUri) {
            pickImageResult.onCropImage(imageUri);
            // Only a finished crop closes the selector. Any earlier dismiss has already hidden it.
            ImageSelectorDialog.this.dismiss();
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            builder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(mShape)
                    .setRequestedSize(720, 720)
                    .setAspectRatio(9, 9);
        }

    };


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_image_select_dialog_take_photo) {
            // When explicit permission is needed, the selector is dismissed first and the
            // explanation shows alone. The camera opens only from its Allow callback.
            if (CropImage.isExplicitCameraPermissionRequired(context)) {
                AuthorizeDialog dialog = new AuthorizeDialog(context,
                        getContext().getString(R.string.camera_access),
                        getContext().getString(R.string.pick_photo_camera_access_detail), () -> {
                    imagePicker.startCamera((Activity) context, callback);
                });
                dismiss();
                dialog.show();
            } else {
                try {

                    // dismiss sits after startCamera inside the try. If no camera app exists, the
                    // exception skips it, so the selector stays open and only a warning is logged.
                    imagePicker.startCamera((Activity) context, callback);
                    dismiss();

                } catch (ActivityNotFoundException e) {

                    PayneLogUtils.logW("ActivityNotFoundException-->" + e.toString());

                }
            }
        } else if (v.getId() == R.id.bt_image_select_dialog_choose_from_library) {
            // The gallery path uses the same CropImage camera-permission check before opening the
            // gallery.
            if (CropImage.isExplicitCameraPermissionRequired(context)) {
                AuthorizeDialog dialog = new AuthorizeDialog(context,
                        getContext().getString(R.string.pick_photo_photo_access),
                        getContext().getString(R.string.pick_photo_photo_access_detail), () -> {
                    imagePicker.startGallery((Activity) context, callback);
                });
                dismiss();
                dialog.show();
            } else {
                // This path has no ActivityNotFoundException catch, unlike the camera path.
                imagePicker.startGallery((Activity) context, callback);
                dismiss();
            }
        }
    }
}
