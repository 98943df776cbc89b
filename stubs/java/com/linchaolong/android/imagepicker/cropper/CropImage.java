/*
 * Stands in for the image picker library's cropper.CropImage (com.linchaolong.android.imagepicker),
 * which can't be had here: only the members the app calls, written from its callers. ActivityBuilder
 * carries the crop options that ImagePicker.Callback.cropConfig sets, and makes the crop: the largest
 * centred area of the aspect ratio, scaled to the requested size, cut to an oval when asked.
 */
package com.linchaolong.android.imagepicker.cropper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

public final class CropImage {

    /** Request codes of the picker's own requests, apart from the app's. */
    public static final int PICK_IMAGE_REQUEST_CODE = 2001;
    public static final int CAMERA_CAPTURE_REQUEST_CODE = 2002;
    public static final int CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE = 2011;

    private CropImage() {
    }

    /**
     * True when the camera may only be used after the user grants it: Android asks that of an app
     * whose manifest declares the CAMERA permission (API 23 and up), until it is granted.
     */
    public static boolean isExplicitCameraPermissionRequired(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    public static final class ActivityBuilder {

        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private int aspectRatioX;
        private int aspectRatioY;
        private int requestedWidth;
        private int requestedHeight;

        /** There is no crop window to touch here: the crop is centred. */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        /** There is no crop window to draw guidelines on. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        /** The size of the cropped image in pixels. */
        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            this.requestedWidth = reqWidth;
            this.requestedHeight = reqHeight;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /** A rectangle keeps every pixel; an oval is transparent outside its edge. */
        public boolean keepsCorners() {
            return cropShape == CropImageView.CropShape.RECTANGLE;
        }

        /** The cropped copy of the image at uri, or null when it can't be read. */
        public Bitmap crop(Context context, Uri uri) {
            Bitmap source;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                source = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                return null;
            }
            if (source == null) {
                return null;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            // The largest centred area of the asked ratio; with no ratio, the whole image.
            Rect area = new Rect(0, 0, width, height);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                    int w = (int) ((long) height * aspectRatioX / aspectRatioY);
                    area.set((width - w) / 2, 0, (width - w) / 2 + w, height);
                } else {
                    int h = (int) ((long) width * aspectRatioY / aspectRatioX);
                    area.set(0, (height - h) / 2, width, (height - h) / 2 + h);
                }
            }
            int outWidth = requestedWidth > 0 ? requestedWidth : area.width();
            int outHeight = requestedHeight > 0 ? requestedHeight : area.height();
            Bitmap cropped = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            RectF target = new RectF(0, 0, outWidth, outHeight);
            if (cropShape == CropImageView.CropShape.OVAL) {
                canvas.drawOval(target, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(source, area, target, paint);
            return cropped;
        }
    }
}
