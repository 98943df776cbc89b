/*
 * Builds the settings screen and sends each row tap to its action: the password reset, terms,
 * privacy, photo verification or account deletion screens, a rating dialog, a support chat, or
 * logout. initView looks up the views and fills in the stored email and the app version.
 * setListeners then registers this fragment on each row, and onWidgetOnClick branches on the view
 * id. Account deletion comes back through onActivityResult, which sends the user to the login
 * screen once the deletion screens report success.
 */
package com.zaldevex.hookder.main.fragment.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.GoogleStarDialog;
import com.zaldevex.hookder.login.LoginMainActivity;
import com.zaldevex.hookder.login.signin.SignInMainActivity;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings1ResetPasswordActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings5TermActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings6PrivacyActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings7DeleteAccountActivity;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.AppInfo;
import com.zaldevex.libbase.fragment.PayneFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Objects;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class SettingsFragment extends PayneFragment {

    private TextView tvLogout, deleteAccountTv;
    private RelativeLayout termRl, policyRl, resetPasswordRl,supportRl,rlRateApp;

    /**
     * The row fields assigned here are used in setListeners, so this must run first.
     */
    @Override
    public void initView(View view) {
        final TextView email = view.findViewById(R.id.tv_email);
        email.setText(SpHelper.readOwnerInfo().getEmail());

        resetPasswordRl = view.findViewById(R.id.rl_reset_password);
        rlRateApp = view.findViewById(R.id.rl_rate_us);
        supportRl = view.findViewById(R.id.rl_support);
        termRl = view.findViewById(R.id.rl_term);
        policyRl = view.findViewById(R.id.rl_policy);
        deleteAccountTv = view.findViewById(R.id.tv_delete);

        TextView appVersionName = view.findViewById(R.id.tv_version_name);
        appVersionName.setText(AppInfo.getVersionName());

        tvLogout = view.findViewById(R.id.tv_log_out);

        initFreeMemberUi(view);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void setListeners() {
        resetPasswordRl.setOnClickListener(this);
        rlRateApp.setOnClickListener(this);
        supportRl.setOnClickListener(this);
        termRl.setOnClickListener(this);
        policyRl.setOnClickListener(this);
        deleteAccountTv.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }

    @Override
    public void onWidgetOnClick(int id) {
        if (id == R.id.rl_reset_password) {
            // Request code 5000 is not handled in onActivityResult, so whatever the reset screen
            // returns is ignored here.
            startActivityForResult(new Intent(getActivity(), Settings1ResetPasswordActivity.class), 5000);
        } else if(id == R.id.rl_rate_us){
            new GoogleStarDialog(getActivity()).show();
        } else if(id == R.id.rl_support){
            // The provider answers every user id with the same Support profile and avatar URL, so
            // the system conversation opened next shows that name and picture.
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String userId) {
                    return new UserInfo("fetl_system_notice","Support", Uri.parse(HttpConstantApi.SUPPORT_URL));
                }
            }, true);

            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.SYSTEM, "fetl_system_notice","Support");


        } else if (id == R.id.rl_term) {
            startActivity(new Intent(getActivity(), Settings5TermActivity.class));
        } else if (id == R.id.rl_policy) {
            startActivity(new Intent(getActivity(), Settings6PrivacyActivity.class));
        } else if (id == R.id.tv_delete) {
            startActivityForResult(new Intent(getActivity(), Settings7DeleteAccountActivity.class), 6001);
        } else if (id == R.id.tv_log_out) {
            // The chat client is disconnected and its current user cleared before logout. The
            // sign-in screen then starts with a logout flag, and the host activity finishes so
            // back does not return here.
            RongIM.getInstance().disconnect();
            RongIM.getInstance().setCurrentUserInfo(null);
            RongIM.getInstance().logout();
            Intent intent = new Intent(getActivity(), SignInMainActivity.class);
            intent.putExtra("logout", true);
            startActivity(intent);
            Objects.requireNonNull(getActivity()).finish();
        } else if(id == R.id.rl_free_member) {
            startActivity(new Intent(getActivity(), MeVerifyPhotoActivity.class));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only deletion is handled. The delete screen returns extra result 1 after its password
        // step succeeds and 0 when the user backs out, and a null intent leaves the user on
        // settings.
        if (requestCode == 6001) {
            if (data == null) {
                return;
            }

            if (data.getIntExtra("result", 0) == 1) {
                // 删除，退出
                startActivity(new Intent(getActivity(), LoginMainActivity.class));
                Objects.requireNonNull(getActivity()).finish();
            }

            return;
        }
    }

    /**
     * The free member row and its line view are always shown, and the row joins the same click
     * dispatch as the other rows, where it opens the photo verification screen.
     */
    private void initFreeMemberUi(View view) {
        RelativeLayout freeMemberRl = view.findViewById(R.id.rl_free_member);
        TextView freeMemberTv = view.findViewById(R.id.tv_free_member_line);

        freeMemberRl.setVisibility(View.VISIBLE);
        freeMemberTv.setVisibility(View.VISIBLE);
        freeMemberRl.setOnClickListener(this);
    }

}
