/*
 * A dialog that, when its OK view is clicked, sends the user to the sign-in screen and closes the
 * screen that opened it.
 */
package com.zaldevex.hookder.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signin.SignInMainActivity;
import com.zaldevex.libbase.dialog.PayneDialog;

public class ConflictDialog extends PayneDialog {

    /**
     * It must be an Activity, because the click handler casts it to finish the screen.
     */
    private Context context;

    public ConflictDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The layout needs no setup, so this stays empty.
     */
    @Override
    public void initView() {

    }

    @Override
    public void setListeners() {
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(int id) {
        // Sign-in starts before the current Activity finishes, so the app always has a screen to
        // show.
        context.startActivity(new Intent(context, SignInMainActivity.class));
        this.dismiss();
        ((Activity) context).finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_conflict;
    }
}
