/*
 * Stands in for the image picker library's cropper.CropImageView
 * (com.linchaolong.android.imagepicker), which can't be had here: only the option types the app
 * passes to CropImage.ActivityBuilder.
 */
package com.linchaolong.android.imagepicker.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum Guidelines {
        OFF
    }
}
