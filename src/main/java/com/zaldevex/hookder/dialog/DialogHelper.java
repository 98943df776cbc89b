/*
 * Static helpers that build and show two shared dialogs: a blocking progress spinner and a
 * forced-logout notice.
 */
package com.zaldevex.hookder.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signin.SignInMainActivity;
import com.zaldevex.hookder.sp.SpHelper;
import com.syd.oden.circleprogressdialog.core.CircleProgressDialog;

public class DialogHelper {

    /**
     * Returns the dialog already shown, so the caller must keep it to close it later. Because it
     * is not cancelable, Back and outside taps leave it open.
     */
    public static CircleProgressDialog showCircleDialog(Activity activity, String title) {
        CircleProgressDialog dialog = new CircleProgressDialog(activity);
        dialog.setText(title);
        dialog.setTextColor(activity.getResources().getColor(R.color.res_image_select_end_color));
        dialog.setProgressColor(activity.getResources().getColor(R.color.res_image_select_end_color));
        dialog.setCancelable(false);
        dialog.showDialog();
        return dialog;
    }

    public static void showLogOutNotifyDialog(Context context) {
        // Clicking Allow clears the saved login and opens sign-in. Deny only closes the notice, so
        // the login is kept.
        AuthorizeDialog dialog = new AuthorizeDialog(
                context,
                context.getString(R.string.notify),
                context.getString(R.string.notify_logout_force),
                () -> {
                    SpHelper.clearLoginInfo();
                    Intent intent = new Intent(context, SignInMainActivity.class);
                    intent.putExtra("logout", true);
                    // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK removes
                    // every earlier screen, so Back cannot return to a logged-out page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                });
        dialog.show();
    }
}
