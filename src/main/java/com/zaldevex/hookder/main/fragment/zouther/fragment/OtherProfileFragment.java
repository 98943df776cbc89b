/*
 * Shows another member's profile and lets the viewer go back, open a chat, like or unlike, wink,
 * report or block, and open photos full screen. initView builds a presenter from the otherUserInfo
 * string and copies its values into a data-bound UserOtherEntity and the views. Taps are routed
 * through onWidgetOnClick to presenter requests. Results come back through the
 * OtherProfileFragmentView callbacks, which keep whetherFriend, isBlockOther, imageInfos and the
 * icons in step. EventBus events are posted when a chat opens, a like succeeds or a block is
 * lifted, and report and block events are received. Like and wink both stop at a stored swipe
 * limit.
 */
package com.zaldevex.hookder.main.fragment.zouther.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizFragement;
import com.zaldevex.hookder.databinding.FragmentOtherProfileBinding;
import com.zaldevex.hookder.dialog.DialogUpgrade;
import com.zaldevex.hookder.dialog.MatchedDialog;
import com.zaldevex.hookder.dialog.UserOperationDialog;
import com.zaldevex.hookder.dialog.UserOperationSuccessDialog;
import com.zaldevex.hookder.dialog.impl.PayOnUpgrade;
import com.zaldevex.hookder.main.fragment.entity.UserOtherEntity;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoActivity;
import com.zaldevex.hookder.main.fragment.me.entity.XBannerImageInfo;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfilePhotoActivity;
import com.zaldevex.hookder.main.fragment.zouther.presenter.OtherProfileFragmentPresenter;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.main.fragment.zouther.view.OtherProfileFragmentView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.widget.lable.view.LabelListView;
import com.stx.xhb.xbanner.XBanner;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class OtherProfileFragment extends PayneBizFragement implements OtherProfileFragmentView {

    /**
     * Bound to the layout from setLayoutId; initView gives it the entity whose observable fields
     * fill the profile texts.
     */
    private FragmentOtherProfileBinding binding;
    private OtherProfileFragmentPresenter presenter;
    private XBanner banner;
    private RelativeLayout rlNoPhoto;
    private ImageView ivWink, ivFav, ivMore, ivBack, ivChat;
    /**
     * Read only when initView creates the presenter, so it must be set before onCreateView;
     * changing it afterwards does not reach the presenter.
     */
    private String otherUserInfo;
    /**
     * Chooses between add and remove on a fav tap and picks the fav icon; only the add and remove
     * success callbacks change it.
     */
    private boolean whetherFriend;
    /**
     * Set by onPhotoNotEmpty, or set to an empty list by onPhotoEmpty; read by the full-screen
     * viewer and by the matched-chat avatar.
     */
    private List<XBannerImageInfo> imageInfos;
    /**
     * Set by isBlock and by the BLOCK_OTHER and BLOCK_CANCEL events; passed to the more dialog,
     * and when true a successful like also requests an unblock.
     */
    private boolean isBlockOther;
    /**
     * Created once by showSwipeEnough and reused on later limit hits.
     */
    private DialogUpgrade dialogUpgrade;

    public void setOtherUserInfo(String otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating through data binding creates the binding before initView calls setEntity on
        // it.
        binding = DataBindingUtil.inflate(inflater, setLayoutId(), container, false);
        View view = binding.getRoot();
        initView(view);
        // The isRegistered guard avoids registering twice when the view is recreated; EventBus
        // throws an exception on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//注册该对象为EventBus订阅者
        return view;
    }

    @Override
    public void initView(View view) {
        // Must come first, because every entity field and view state below is read from this
        // presenter.
        presenter = new OtherProfileFragmentPresenter(this, otherUserInfo);
        UserOtherEntity entity = new UserOtherEntity();//设置数据
        entity.name.set(presenter.otherNickname());//昵称
        entity.baseInfo.set(presenter.otherBasicInfo());//baseInfo
        entity.aboutMe.set(presenter.otherIam());//I am
        entity.dreamLover.set(presenter.otherParnter());//Partner
        entity.ethnicity.set(presenter.otherEthnicity());
        entity.drink.set(presenter.otherDrinking());
        entity.orientation.set(presenter.otherOrientation());
        entity.role.set(presenter.otherRoles());
        entity.lookFor.set(presenter.initLookFor());//类型

        // An empty or null shared-interest string hides the row, and the text is only set when the
        // row is visible.
        if (TextUtils.isEmpty(presenter.sameInterest())) {
            entity.interestSameVisible.set(View.GONE);//和我相同的兴趣
        } else {
            entity.interestSameVisible.set(View.VISIBLE);//和我相同的兴趣
            entity.interestSame.set(presenter.sameInterest());//和我相同的兴趣
        }
        binding.setEntity(entity);

        banner = view.findViewById(R.id.banner);
        rlNoPhoto = view.findViewById(R.id.rl_no_photo_info);
        LabelListView llvInterest = view.findViewById(R.id.llv_interest);
        ivBack = view.findViewById(R.id.iv_back);
        ivMore = view.findViewById(R.id.iv_more);
        ivChat = view.findViewById(R.id.iv_chat);
        ivWink = view.findViewById(R.id.iv_wink);
        ivFav = view.findViewById(R.id.iv_fav);

        presenter.otherPhotoUrls();//图片
        llvInterest.setData(presenter.initInterest());//兴趣
        whetherFriend = presenter.whetherFriend();
        // The icon matches the stored like state, and fav taps keep it in step through the success
        // callbacks.
        ivFav.setImageResource(whetherFriend ? R.drawable.icon_sear_faved : R.drawable.icon_search_fav);
        // The block state is only requested here; the answer arrives through isBlock.
        presenter.isBlockOther(presenter.otherUserId());
        // canWink true shows the wink icon, and false shows the already-winked icon.
        ivWink.setImageResource(presenter.canWink() ? R.drawable.icon_sear_wink : R.drawable.icon_sear_winked);

        ImageView ivVipFlag = view.findViewById(R.id.iv_vip_flag);
        ivVipFlag.setVisibility(presenter.isVip() ? View.VISIBLE : View.GONE);

        ImageView ivVerifyFlag = view.findViewById(R.id.iv_verify_flag);
        ivVerifyFlag.setVisibility(presenter.isVerify() ? View.VISIBLE : View.GONE);

        // These four icons are always hidden, whatever the profile data holds.
        view.findViewById(R.id.iv_ethnicity).setVisibility(View.GONE);
        view.findViewById(R.id.iv_drinking).setVisibility(View.GONE);
        view.findViewById(R.id.iv_orientation).setVisibility(View.GONE);
        view.findViewById(R.id.iv_role).setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping auto-play here and restarting it in onResume means the banner only cycles while
        // the fragment is in the foreground.
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both chat actions register a provider that captures this fragment's presenter; clearing
        // it drops that reference once the view is gone.
        RongIM.setUserInfoProvider(null, true);
    }

    @Override
    public void setListeners() {
        ivMore.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Relies on the banner, icons and imageInfos set up in initView and the photo callbacks.
        banner.setOnItemClickListener((banner, model, view, position) -> {
            List<XBannerImageInfo> infos = new ArrayList<>();
            for (XBannerImageInfo info : imageInfos) {
                // Removes the literal "!m300x300.jpg" text from each URL; URLs without it pass
                // through unchanged.
                infos.add(new XBannerImageInfo(info.getImageUrl().replace("!m300x300.jpg", "")));
            }
            Intent intent = new Intent(getActivity(), OtherProfilePhotoActivity.class);//图片的切换
            // The list is an ArrayList, which satisfies the Serializable cast; position lets the
            // viewer open on the tapped photo.
            intent.putExtra("photosUrl", (Serializable) infos);
            intent.putExtra("position", position);
            startActivity(intent);
        });
        ivChat.setOnClickListener(this);
        ivFav.setOnClickListener(this);
        ivWink.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onWidgetOnClick(int id) {
        switch (id) {
            case R.id.iv_back:
                // getActivity returns null once the fragment is detached, so the method returns
                // instead of throwing.
                if (getActivity() == null) return;
                getActivity().finish();
                break;
            case R.id.iv_chat:
                if (getActivity() == null) return;
                //设置对方的信息
                RongIM.setUserInfoProvider(userId -> new UserInfo(
                        presenter.otherUserId(),
                        presenter.otherNickname(),
                        Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + presenter.otherHeadPhotoPath())), true);

                //处理matched的状态
                if (presenter.isMatched()) {
                    // Which event is posted depends on presenter.isMatched, so listeners can tell
                    // how the chat was entered.
                    PayneLogUtils.logI("Profile页面 Matched状态");
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED, ""));
                } else {
                    PayneLogUtils.logI("Profile页面 非Matched状态");
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
                }
                // Before this, the provider registered above answers every userId with this
                // member's id, nickname and an avatar URI made by appending otherHeadPhotoPath to
                // the common API URL.
                RongIM.getInstance().startPrivateChat(getActivity(), presenter.otherUserId(), presenter.otherNickname());
                break;
            case R.id.iv_fav://收藏或是取消收藏

                // swipe limit reached
                if (SpHelper.readSwipeCount() >= ConstantString.SWIPING_ENOUGH) {
                    // For example, when the stored swipe count is equal to or above
                    // SWIPING_ENOUGH, no like request is sent and only the upgrade dialog appears.
                    showSwipeEnough();
                    return;
                }

                // The loading dialog is hidden by whichever success or failure callback answers
                // this request.
                showLoadingDialog();
                if (whetherFriend) {
                    presenter.removeFriend(presenter.otherUserId());
                } else {
                    presenter.addFriend(presenter.otherUserId());
                }
                break;
            case R.id.iv_more://举报和屏蔽
                // isBlockOther is passed as tracked so far; the final false is passed as is.
                UserOperationDialog dialog = new UserOperationDialog(getActivity(), presenter.otherUserId(), isBlockOther, false);
                dialog.show();
                break;
            case R.id.iv_wink:
                // swipe limit reached
                if (SpHelper.readSwipeCount() >= ConstantString.SWIPING_ENOUGH) {
                    showSwipeEnough();
                    return;
                }

                // A wink is only sent when the presenter allows it; otherwise the toast reports
                // the weekly wait.
                if (presenter.canWink()) {
                    showLoadingDialog();
                    presenter.wink(presenter.otherUserId());
                } else {
                    if (getActivity() == null) return;
                    PayneToastUtils.showToast(getActivity(), "You've winked in a week. Please try again later");
                }
                break;
        }
    }

    @Override
    public void onEventBusCall(MessageEvent event) {
        // Only these three event types are handled; any other type is ignored.
        if (event.getType() == MessageEvent.REPORT_SUCCESS) {//举报
            UserOperationSuccessDialog successDialog = new UserOperationSuccessDialog(getActivity(),
                    "You have reported this member!", "We will investigate it within 24 hours");
            successDialog.show();
        } else if (event.getType() == MessageEvent.BLOCK_OTHER) {//屏蔽
            isBlockOther = true;
        } else if (event.getType() == MessageEvent.BLOCK_CANCEL) {//取消屏蔽
            isBlockOther = false;
        }
    }

    @Override
    public void onPhotoNotEmpty(List<XBannerImageInfo> imageInfos) {
        banner.setVisibility(View.VISIBLE);//设置照片的banner
        rlNoPhoto.setVisibility(View.GONE);

        this.imageInfos = imageInfos;
        banner.setBannerData(this.imageInfos, false);
        // 60 * 1000 = 60000 is passed as the auto-play interval.
        banner.setAutoPalyTime(60 * 1000);
        // Runs for each page and loads its URL into banner_image with Glide; requireNonNull throws
        // if the fragment is detached when a page loads.
        banner.loadImage((xBanner, model, view, position) -> {
            XBannerImageInfo info = (XBannerImageInfo) model;
            ImageView imageView = view.findViewById(R.id.banner_image);
            view.setBackgroundColor(Color.parseColor("#363748"));
            Glide.with(Objects.requireNonNull(getActivity())).load(info.getImageUrl()).into(imageView);
        });
    }

    @Override
    public void onPhotoEmpty() {
        // An empty list rather than null, so later size checks and the photo-viewer loop see zero
        // photos.
        imageInfos = new ArrayList<>();
        banner.setVisibility(View.GONE);
        rlNoPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeFriendSuccess() {
        hideLoadingDialog();
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), "Unliked successfully");
        // The flag and icon change only after the server confirms, so the next tap sends an add
        // request.
        whetherFriend = false;
        ivFav.setImageResource(R.drawable.icon_search_fav);
    }

    @Override
    public void removeFriendFailed() {
        // Nothing else changes on failure, so whetherFriend stays true and the next tap retries
        // the removal.
        hideLoadingDialog();

    }

    @Override
    public void addFriendSuccess(boolean isMatched) {
        hideLoadingDialog();
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), "Liked successfully.");
        whetherFriend = true;
        ivFav.setImageResource(R.drawable.icon_sear_faved);
        // Posted on every successful like, whether or not the other member has matched.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.ADD_FRIEND, ""));
        if (isMatched) {
            // The dialog's callback opens a private chat. The avatar is the first banner photo
            // URL, or the common API URL when imageInfos is empty.
            new MatchedDialog(getActivity(), () -> {
                //设置对方的信息
                RongIM.setUserInfoProvider(userId -> {
                    String imageUrl = imageInfos.size() == 0 ? "" : imageInfos.get(0).getImageUrl();
                    return new UserInfo(
                            presenter.otherUserId(),
                            presenter.otherNickname(),
                            Uri.parse(imageInfos.size() == 0 ? HttpConstantApi.API_LOGIN_COMMON_URL : imageUrl));
                }
                        , true);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED, ""));
                RongIM.getInstance().startPrivateChat(getActivity(), presenter.otherUserId(), presenter.otherNickname());
            }).show();
        }

        // Liking a blocked member also lifts the block; the result arrives through
        // cancelBlockSuccess or cancelBlockFailed.
        if (isBlockOther) presenter.cancelBlock(presenter.otherUserId());
    }

    @Override
    public void addFriendFailed(String msg) {
        hideLoadingDialog();
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), msg);

    }

    @Override
    public void isBlock(boolean isBlock) {
        // Answers the request made in initView and replaces whatever the events have set so far.
        isBlockOther = isBlock;
    }

    @Override
    public void onWinkSuccess(String userId) {
        hideLoadingDialog();
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), "Winked successfully!");
        // Switching to the winked icon mirrors the state canWink reports once the wink limit is
        // reached.
        ivWink.setImageResource(R.drawable.icon_sear_winked);

        // Character.toChars turns a code point above U+FFFF into a two-char surrogate pair, which
        // is placed before the text.
        String winkEmoji = new String(Character.toChars(0x1f609));
        String winkStr = "I'm interested in you";
        winkStr = winkEmoji + winkStr;


        TextMessage msg = TextMessage.obtain(winkStr);//创建消息内容
        // The "wink" extra marks this message as a wink rather than ordinary chat text.
        msg.setExtra("wink");//带上wink
        // Sent to userId as a PRIVATE conversation; all three callback methods are empty, so the
        // send result does not change the UI.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userId, msg, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void onWinkFailed(String msg) {
        hideLoadingDialog();
        // An empty or null message only hides the loading dialog, with no toast.
        if (!TextUtils.isEmpty(msg)) {//wink失败了
            PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), msg);
        }
    }

    @Override
    public void cancelBlockSuccess(String userId) {
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), "Unblocked");
        // Broadcasts the unblock with the member's id, so subscribers can update their own block
        // state.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.BLOCK_CANCEL, userId));
    }

    @Override
    public void cancelBlockFailed(String msg) {
        // A fallback text makes sure the user always sees a toast, even when the server gives no
        // message.
        if (TextUtils.isEmpty(msg)) msg = "Something is Wrong";
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), msg);
    }

    private void showSwipeEnough() {//显示滑动次数已用完的升级弹窗
        // The message is chosen from SpHelper.isVerify only when the dialog is first created, so
        // later verification changes keep the original text.
        if (dialogUpgrade == null) {
            String upSwipe = SpHelper.isVerify() ? getString(R.string.upgrade_swipe_enough_no_either) : getString(R.string.upgrade_swipe_enough);
            dialogUpgrade = new DialogUpgrade(getActivity(), upSwipe, new PayOnUpgrade() {
                @Override
                public void onPayUs() {
                    Intent intent = new Intent(getActivity(), UpgradeToVipV2Activity.class);
                    startActivity(intent);
                }

                @Override
                public void onVerifyMe() {
                    Intent intent = new Intent(getActivity(), MeVerifyPhotoActivity.class);
                    startActivity(intent);
                }
            });
        }
        // The isShowing check stops a second tap from calling show on a dialog that is already
        // open.
        if (!dialogUpgrade.isShowing()) dialogUpgrade.show();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_other_profile;
    }
}
