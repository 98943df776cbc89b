/*
 * Receives the Uri of a picked image and, separately, of a cropped one.
 */
package com.zaldevex.hookder.dialog.impl;

import android.net.Uri;

public interface PickImageResult {
    void onPickImage(Uri pickImageUri);

    void onCropImage(Uri cropImageUri);
}
