/*
 * Stands in for the image picker library (com.linchaolong.android.imagepicker), which can't be had
 * here: only the members the app calls, written from its callers. The gallery opens through the
 * system pick intent and the camera through the capture intent; the host forwards its results here,
 * the picked image goes to Callback.onPickImage and, with cropping on, a cropped copy (shape, aspect
 * ratio and size from Callback.cropConfig) to Callback.onCropImage. There is no crop screen: the crop
 * is the largest centred area of the asked ratio.
 */
package com.linchaolong.android.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImagePicker {

    private CharSequence title;
    private boolean cropImage = true;
    private Callback callback;

    /** The title of the gallery chooser. */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Whether a cropped copy follows the picked image; on by default. */
    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    /**
     * Opens the camera. Where the camera permission must be granted first, it is asked for and the
     * camera opens once onRequestPermissionsResult reports it granted.
     */
    public void startCamera(Activity activity, Callback callback) {
        this.callback = callback;
        if (CropImage.isExplicitCameraPermissionRequired(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
        } else {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                    CropImage.CAMERA_CAPTURE_REQUEST_CODE);
        }
    }

    /** Opens the system picker for an image from the gallery. */
    public void startGallery(Activity activity, Callback callback) {
        this.callback = callback;
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(Intent.createChooser(pick, title), CropImage.PICK_IMAGE_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera(activity, callback);
        }
    }

    /** Takes the pick or capture answer; results of other requests are left alone. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri picked;
        if (requestCode == CropImage.PICK_IMAGE_REQUEST_CODE) {
            picked = data.getData();
        } else if (requestCode == CropImage.CAMERA_CAPTURE_REQUEST_CODE) {
            // Without an output file the camera hands back its picture in the "data" extra.
            Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            picked = photo == null ? null : save(activity, photo, "camera", Bitmap.CompressFormat.JPEG);
        } else {
            return;
        }
        if (picked == null) {
            return;
        }
        callback.onPickImage(picked);
        if (cropImage) {
            CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder();
            callback.cropConfig(builder);
            Bitmap cropped = builder.crop(activity, picked);
            if (cropped != null) {
                Bitmap.CompressFormat format = builder.keepsCorners() ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                Uri croppedUri = save(activity, cropped, "cropped", format);
                if (croppedUri != null) {
                    callback.onCropImage(croppedUri);
                }
            }
        }
    }

    /** Writes the bitmap to a new file in the app's cache and returns its file Uri. */
    private static Uri save(Activity activity, Bitmap bitmap, String prefix, Bitmap.CompressFormat format) {
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(activity.getCacheDir(), prefix + "_" + System.currentTimeMillis() + suffix);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    public abstract static class Callback {

        /** The image as picked or taken. */
        public abstract void onPickImage(Uri imageUri);

        /** The cropped copy, a file Uri. */
        public void onCropImage(Uri imageUri) {
        }

        /** Sets the crop's shape, aspect ratio and size. */
        public void cropConfig(CropImage.ActivityBuilder builder) {
        }
    }
}
