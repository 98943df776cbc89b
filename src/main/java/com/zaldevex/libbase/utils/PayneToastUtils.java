/*
 * Shows a short toast built from the toast_style layout and returns it. For null or empty text it
 * shows nothing and returns null.
 */
package com.zaldevex.libbase.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldevex.libbase.R;

public class PayneToastUtils {

    public static Toast showToast(Activity context, String msg) {

        if (TextUtils.isEmpty(msg)){
            return null;
        }
        Toast toast;
        // The layout is inflated with no parent, so the toast view is the layout root itself.
        View view = context.getLayoutInflater().inflate(R.layout.toast_style, null);
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView tvInfo = view.findViewById(R.id.tv_toast_info);
        tvInfo.setText(msg);
        toast.show();
        return toast;
    }
}
