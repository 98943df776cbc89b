/*
 * Hosts a RongIM chat screen for one other user, whose ID and title come from the query parameters
 * of the launching intent's data URI. onCreate builds the views first, because the later steps
 * need them. It then passes the ID to ConversationPresenter, which asks the server whether that
 * user is blocked and whether they are VIP, and installs the portrait-click hook; the results come
 * back through the ConversationView callbacks. The block flag is shared state: the server answer
 * and the BLOCK_OTHER and BLOCK_CANCEL events both set it, and the more-options dialog reads it.
 * Other EventBus events hide the keyboard, offer an upgrade or verification, and prompt for a
 * store rating.
 */
package com.zaldevex.hookder.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.DialogUpgrade;
import com.zaldevex.hookder.dialog.GoogleStarDialog;
import com.zaldevex.hookder.dialog.UserOperationDialog;
import com.zaldevex.hookder.dialog.impl.PayOnUpgrade;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoActivity;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.utils.SoftKeyBoardListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener, ConversationView {

    /**
     * Subtracted when the keyboard opens and added back when it closes, in the title-bar margin
     * math in setListeners.
     */
    private static final int OFF_SIZE = 25;
    private ImageView ivChatMore;
    private RelativeLayout rlTitle;
    /**
     * Starts false and stays false if the block query fails, since the presenter ignores that
     * failure.
     */
    private boolean isBlock;
    /**
     * Set in initViews; it is "unknown" when the intent carries no data URI.
     */
    private String userId;
    private ConversationPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        // Must come first: it sets userId, ivChatMore and rlTitle, which setListeners and the
        // presenter calls below read.
        initViews();//初始化视图
        setListeners();
        EventBus.getDefault().register(this);
        presenter = new ConversationPresenter(this);
        // These calls only start the work; answers arrive later through onBlockResult and the
        // onPullInfoIsVip callbacks.
        presenter.userBlocked(userId);
        presenter.setConversationClickListener();
        presenter.pullUserInfoIsVip(userId);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_talk_more) {
            // Passes the current block flag, so the dialog reflects the latest server answer or
            // block event.
            new UserOperationDialog(this, userId, isBlock, true).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters only if registered, so events stop reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread, so it can touch views and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getType() == MessageEvent.CONVERSATION_ACTIVITY_HIDE_KEYBOARD) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // Any view's window token works for hiding the keyboard; the title bar's is used.
                imm.hideSoftInputFromWindow(rlTitle.getWindowToken(), 0);
            }
        } else if (messageEvent.getType() == MessageEvent.READY_CHAT) {
            // The message text depends on whether the owner is already verified; the dialog's two
            // actions open the VIP upgrade screen or photo verification.
            String substance = SpHelper.isVerify() ? getString(R.string.upgrade_want_to_send_no_either) : getString(R.string.upgrade_want_to_send);
            new DialogUpgrade(this,
                    substance,
                    new PayOnUpgrade() {
                        @Override
                        public void onPayUs() {
                            Intent intent = new Intent(ConversationActivity.this, UpgradeToVipV2Activity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onVerifyMe() {
                            Intent intent = new Intent(ConversationActivity.this, MeVerifyPhotoActivity.class);
                            startActivity(intent);
                        }
                    })
                    .show();
        } else if (messageEvent.getType() == MessageEvent.BLOCK_OTHER) {//当对方被拉黑,代表黑名单
            isBlock = true;
        } else if (messageEvent.getType() == MessageEvent.BLOCK_CANCEL) {//我没有拉黑对方,解除黑名单
            isBlock = false;
        } else if (messageEvent.getType() == MessageEvent.CHAT_MATCHED_DIALOG) {//谷歌商店五星好评弹窗
            // The rating dialog shows only when the owner has not commented yet and the stored
            // timer says it is due; otherwise the handler only logs.
            if (!SpHelper.readOwnerInfo().getOwnerOtherInfo().isWhetherCommented()) {
                if (SpHelper.isStarTimeUp()) {
                    new GoogleStarDialog(this, getString(R.string.rate_us)).show();
                } else {
                    PayneLogUtils.logI("时候未到");
                }
            }
        }
    }


    @Override
    public void onBlockResult(boolean result) {
        // Overwrites any value set earlier by a block event.
        isBlock = result;
    }

    @Override
    public void onUserPortraitClick(String userId) {
        // userId 为聊天对象的 ID。
        presenter.pullUserInfo(userId);
    }

    @Override
    public void goProfile(String response) {
        Intent intent = new Intent(ConversationActivity.this, OtherProfileActivity.class);
        // The profile screen gets the raw server response string under the "response" key, not a
        // parsed object.
        intent.putExtra("response", response);
        startActivity(intent);
    }

    @Override
    public void goProfileFailed(String error) {
        PayneToastUtils.showToast(this, error);
    }

    @Override
    public void onPullInfoIsVipSuccess(boolean response) {
        // Re-broadcasts the VIP answer as an event for other subscribers; the empty string carries
        // no payload.
        if (response) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_TARGET_VIP, ""));
        } else {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_TARGET_NO_VIP, ""));
        }
    }

    @Override
    public void onPullInfoIsVipFailed(String error) {
        // A failed VIP lookup is only logged, and no VIP event is posted.
        PayneLogUtils.logW(error);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        findViewById(R.id.iv_back_conversation).setOnClickListener(v -> finish());

        ivChatMore = findViewById(R.id.iv_talk_more);
        rlTitle = findViewById(R.id.rl_title);

        String title;
        // Without a data URI, userId falls back to "unknown" and the title to "UNKNOWN".
        if (getIntent().getData() == null) {
            userId = "unknown";
            title = "UNKNOWN";
        } else {
            title = getIntent().getData().getQueryParameter("title");
            userId = getIntent().getData().getQueryParameter("targetId");
        }
        // A missing or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_talk_who)).setText(title);
        }

        // The support conversation hides the more button, so the user-operation dialog cannot be
        // opened for it; INVISIBLE keeps the button's space.
        if (userId.equals("fetl_system_notice")) {
            ivChatMore.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        ivChatMore.setOnClickListener(this);
        // 设置键盘高度改变监听器
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
                // Pushes the title bar down by the keyboard height minus OFF_SIZE; for example,
                // top 0 and height 700 give a margin of 675.
                layoutParams.topMargin = rlTitle.getTop() + height - OFF_SIZE;
                rlTitle.setLayoutParams(layoutParams);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
                // Reverses the show step: with the bar at top 675 and a height of 700, the margin
                // goes back to 0.
                layoutParams.topMargin = rlTitle.getTop() - height + OFF_SIZE;
                rlTitle.setLayoutParams(layoutParams);
            }
        });
    }

}
