package com.zaldevex.libbase.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaldevex.libbase.app.PayneApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PayneFileUtils {

    /**
     * Copies an asset to targetFilePath, creating targetDir first. A file already at
     * targetFilePath is kept as it is.
     */
    public static void copyAssetsFile2Phone(String assetFileName, String targetDir, String targetFilePath) {
        File target = new File(targetFilePath);
        if (target.exists()) {
            return;
        }
        new File(targetDir).mkdirs();
        try (InputStream in = PayneApplication.getContext().getAssets().open(assetFileName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            PayneLogUtils.logW("copy " + assetFileName + " failed: " + e.getMessage());
        }
    }

    /**
     * The file path of a file uri, or of a content uri that the provider maps to a file; null
     * otherwise.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Size in bytes; 0 for a missing file.
     */
    public static long getFileSize(File file) {
        return file.length();
    }
}
