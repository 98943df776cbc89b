/*
 * Shows the owner's private and system RongIM conversations as a list, or a placeholder fragment
 * when there are none. loadRonIMChats fetches the list on resume, on becoming visible and on
 * new-message events, stores it in conversationList and rebuilds the adapter. Each bound row fills
 * its unread badge, latest message, time, name and avatar, taking them from
 * ChatsFragmentPresenter's caches or from a lookup. Rows post the unread total, and set a global
 * RongIM user-info provider before opening a chat. Other events preload partner avatars and upload
 * sent text or images, and dynamicStat results become a dot-tip event.
 */
package com.zaldevex.hookder.main.fragment.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizFragement;
import com.zaldevex.hookder.main.fragment.chat.fragment.ChatNoChatFragment;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class ChatsFragment extends PayneBizFragement implements ChatsFragmentView {

    /**
     * Replaced on every recyclerViewShow call, so it only holds the adapter for the latest list.
     */
    private BaseQuickAdapter baseQuickAdapter;
    private ChatsFragmentPresenter presenter;
    private RecyclerView rcvChats;
    /**
     * Replaced by each fetch, including the preload handlers, and read by recyclerViewShow.
     */
    private List<Conversation> conversationList;
    /**
     * The placeholder added most recently; hideNoChatFragment can only hide this instance.
     */
    private ChatNoChatFragment chatNoChatFragment;

    public ChatsFragment() {
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void initView(View v) {
        rcvChats = v.findViewById(R.id.rcv_chats);//消息聊天列表

        // Created here because onHiddenChanged and row binding both use it.
        presenter = new ChatsFragmentPresenter(this);//逻辑类
    }


    @Override
    public void onWidgetOnClick(int widgetId) {
    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches each time the fragment resumes, so unread counts and order stay current.
        loadRonIMChats();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs on both hide and show, but the list only reloads when the fragment becomes visible.
        presenter.dynamicStat();

        if (!hidden) {
            loadRonIMChats();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the global RongIM provider set by the rows and the click listener set by
        // ConversationPresenter.
        RongIM.setUserInfoProvider(null, true);
        RongIM.setConversationClickListener(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showNoChatFragment() {
        // A fresh placeholder replaces whatever sits in fl_no_chat; commitAllowingStateLoss lets
        // this run from async callbacks even after state is saved.
        chatNoChatFragment = new ChatNoChatFragment();
        FragmentManager supportFragmentManager = getFragmentManager();
        if (supportFragmentManager==null){
            return;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_no_chat, chatNoChatFragment);
        transaction.commitAllowingStateLoss();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void hideNoChatFragment() {
        // Nothing to hide if the placeholder was never shown.
        if (chatNoChatFragment == null) {
            return;
        }
        if (getFragmentManager()==null){
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(chatNoChatFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示RecyclerView
     */
    private void recyclerViewShow() {
        // Reads the field, so callers must store the list first, as loadRonIMChats does.
        if (conversationList.size() == 0) {
            showNoChatFragment();
        } else {
            hideNoChatFragment();

            // A new layout manager and adapter each time, so every reload rebinds all rows.
            rcvChats.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            rcvChats.setAdapter(baseQuickAdapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.conversation_list_item, conversationList) {
                @SuppressLint("SetTextI18n")
                @Override
                protected void convert(BaseViewHolder holder, Conversation item) {
                    // 有几条未读消息
                    TextView unreadView = holder.itemView.findViewById(R.id.conversation_item_unread);
                    int unreadCount = item.getUnreadMessageCount();
                    // Every bound row posts event 16 with the total over all rows, so the row bound
                    // last shows the same total.
                    int unreadTotal = 0;
                    for (Conversation conversation : getData()) {
                        unreadTotal += conversation.getUnreadMessageCount();
                    }
                    // The badge shows this row's own count, for example "3"; zero uses GONE, so
                    // the badge takes no space.
                    if (unreadCount != 0) {
                        unreadView.setVisibility(View.VISIBLE);
                        unreadView.setText(unreadCount + "");
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UN_READ_AMOUNT, String.valueOf(unreadTotal)));
                    } else {
                        unreadView.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UN_READ_AMOUNT, String.valueOf(unreadTotal)));
                    }

                    //获取消息内容
                    holder.setText(R.id.conversation_item_content,  presenter.getContent(item.getLatestMessage()));

                    // 获取消息时间
                    holder.setText(R.id.conversation_item_time, presenter.stampToDate(item.getReceivedTime()));

                    // 获取聊天对象的 id
                    String chatWhoId = item.getTargetId();//对方
                    // The sender is the other party when the target ID ends with the owner's ID;
                    // for example, owner "42" and target "u42" pick the sender ID.
                    if (chatWhoId.endsWith(SpHelper.readOwnerInfo().getId())) {
                        chatWhoId = item.getSenderUserId();
                    }
                    TextView chatName = holder.itemView.findViewById(R.id.conversation_item_name);
                    RoundedImageView headView = holder.itemView.findViewById(R.id.conversation_item_header);
                    // 服务器通知
                    if (chatWhoId.contains("fetl_system_notice")) {
                        // Rows whose ID contains the support ID get a fixed name and a bundled
                        // avatar, with no lookup.
                        chatName.setText("Support");
                        headView.setImageResource(R.drawable.avatar_support);
                    } else {
                        // 名字
                        if (presenter.loadNameRecord.get(item.getTargetId()) != null) {
                            // Both caches are keyed by target ID, while the lookup below uses
                            // chatWhoId; a cached name is set even when the avatar is missing.
                            chatName.setText(presenter.loadNameRecord.get(item.getTargetId()));
                        }
                        // head
                        if (presenter.mLruCache.get(item.getTargetId()) != null) {
                            headView.setImageBitmap(presenter.mLruCache.get(item.getTargetId()));
                        } else {
                            // On an avatar miss, the presenter looks up the user and fills both
                            // views.
                            presenter.queryUser(getActivity(), chatWhoId, chatName, headView);
                        }
                    }


                    // 点击了头像
                    headView.setOnClickListener(view -> {
                        // 获取聊天对象的 id
                        String otherId = item.getTargetId();
                        // Recomputed at tap time with the same rule used during binding.
                        if (otherId.endsWith(SpHelper.readOwnerInfo().getId())) {
                            otherId = item.getSenderUserId();
                        }
                        // Support avatar taps do nothing; any other tap fetches the profile, which
                        // ends in goProfile or goProfileFailed.
                        if (otherId.equals("fetl_system_notice")) {
                            return;
                        }
                        presenter.pullUserInfo(otherId);
                    });

                    holder.itemView.findViewById(R.id.go_chat_range).setOnClickListener(view -> {
                        //携带聊天内容数据界面跳转

                        // 获取聊天对象的 id
                        String otherId = item.getTargetId();
                        if (otherId.endsWith(SpHelper.readOwnerInfo().getId())) {
                            otherId = item.getSenderUserId();
                        }

                        // The title is whatever name the row shows at tap time, which may still be
                        // the layout's text if the lookup has not finished.
                        String title = ((TextView) holder.itemView.findViewById(R.id.conversation_item_name)).getText().toString();

                        if (otherId.equals("fetl_system_notice")) {
                            // The provider ignores the requested ID and always answers with the
                            // fixed support identity.
                            RongIM.setUserInfoProvider(s -> {
                                String name = "Support";
                                Uri head = Uri.parse(HttpConstantApi.SUPPORT_URL);
                                return new UserInfo("fetl_system_notice", name, head);
                            }, true);
                            // Support opens as a SYSTEM conversation rather than a private chat.
                            RongIM.getInstance().startConversation(Objects.requireNonNull(getActivity()), Conversation.ConversationType.SYSTEM, "fetl_system_notice", "Support");
                        } else {
                            // Answers from this row's cached name and head URL, whatever ID RongIM
                            // asks about.
                            RongIM.setUserInfoProvider(s -> {
                                try{
                                    String name = presenter.loadNameRecord.get(item.getTargetId());
                                    Uri head = Uri.parse(presenter.loadHeadUrl.get(item.getTargetId()));
                                    return new UserInfo(item.getTargetId(), name, head);
                                }catch (NullPointerException e){
                                    return null;
                                }
                            }, true);
                            // Tells listeners whether the latest message is a wink before the
                            // private chat opens.
                            if (presenter.isContentExtraWink(item.getLatestMessage())) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_LIST_WINK, ""));
                            } else {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_LIST_EXIST, ""));
                            }
                            // Opens the private chat with the resolved partner ID and the name
                            // shown in the row.
                            RongIM.getInstance().startPrivateChat(Objects.requireNonNull(getActivity()), otherId, title);
                        }
                    });

                }
            });
        }
    }

    @Override
    public void onEventBusCall(MessageEvent notifyEvent) {
        // A new message triggers a full reload, which also reposts the unread total.
        if (notifyEvent.getType() == MessageEvent.NEW_MESSAGE_ARRIVE) {
            PayneLogUtils.logI("接受到新消息时");
            loadRonIMChats();
        } else if (notifyEvent.getType() == MessageEvent.REGISTER_IM_HEADER) {
            PayneLogUtils.logI("融云登录成功后,预加载所有聊天对象的头像");
            // After RongIM login, stores the list and warms the presenter's caches for every
            // partner, without redrawing any rows.
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    conversationList = conversations;
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            // 获取聊天对象的 id
                            String chatWhoId = conversation.getTargetId();
                            String sendId = conversation.getSenderUserId();
                            if (chatWhoId.endsWith(SpHelper.readOwnerInfo().getId())) {
                                chatWhoId = sendId;
                            }
                            // The overload without views only fills the caches.
                            presenter.queryUser(getActivity(), chatWhoId);
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
        } else if (notifyEvent.getType() == MessageEvent.SEND_SUCCESS) {
            PayneLogUtils.logI("预加载最新一个聊天记录的头像信息");
            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    conversationList = conversations;
                    // Only the first conversation in the returned list is preloaded; an empty or
                    // null list does nothing.
                    if (conversations != null && !conversations.isEmpty()) {
                        Conversation conversation = conversations.get(0);
                        Log.w("chat", conversation.getTargetId());
                        // 获取聊天对象的 id
                        String chatWhoId = conversation.getTargetId();
                        String sendId = conversation.getSenderUserId();
                        if (chatWhoId.endsWith(SpHelper.readOwnerInfo().getId())) {
                            chatWhoId = sendId;
                        }
                        presenter.queryUser(getActivity(), chatWhoId);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
        } else if (notifyEvent.getType() == MessageEvent.SEND_TEXT) {
            // The text is handed to the presenter unchanged.
            presenter.uploadTextMessage(notifyEvent.getMessage());
        } else if (notifyEvent.getType() == MessageEvent.SEND_IMAGE) {
            // Download and upload run on a new thread rather than the main one; a null file skips
            // the upload.
            new Thread(() -> {
                // 下载
                File download = CommonUtils.download(notifyEvent.getMessage());
                if (download != null) {
                    // 上传
                    presenter.uploadImageMessage(download);
                }
            }).start();
        }
    }

    @Override
    public void goProfile(String response) {
        // The fragment may be detached when the reply arrives, and then the result is dropped.
        if (getActivity()==null){
            return;
        }
        Intent intent = new Intent(getActivity(), OtherProfileActivity.class);
        intent.putExtra("response", response);
        getActivity().startActivity(intent);
    }

    @Override
    public void goProfileFailed(String error) {
        if (getActivity()==null){
            return;
        }
        PayneToastUtils.showToast(getActivity(), error);
    }

    @Override
    public void dynamicStat(boolean viewMe, boolean likeMe) {
        // Either flag being true lights the dot; for example, false and true post "true".
        boolean dynamicStat = viewMe || likeMe;
        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOT_TIP, String.valueOf(dynamicStat)));
    }

    private void loadRonIMChats() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null list shows the placeholder; an error changes nothing and leaves the
                // current rows in place.
                if (conversations != null) {
                    conversationList = conversations;
                    recyclerViewShow();
                    // Sums unread messages over all conversations; for example, 2, 0 and 3 post
                    // "5", and no unread messages post "0".
                    int count = 0;
                    for (Conversation c : conversations) {
                        if (c.getUnreadMessageCount() != 0) {
                            count += c.getUnreadMessageCount();
                        }
                    }
                    if (count != 0) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UN_READ_AMOUNT, String.valueOf(count)));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UN_READ_AMOUNT, "0"));
                    }
                }else {
                    showNoChatFragment();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

}
