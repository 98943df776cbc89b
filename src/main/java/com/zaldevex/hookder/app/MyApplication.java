/*
 * Boots the app process, turns chat SDK callbacks into EventBus events, and gates outgoing chat
 * messages behind VIP rules. onCreate runs the setup steps in a fixed order, then registers this
 * object on EventBus so Event can receive the chat-entry and VIP events that other screens post.
 * Event keeps the entry flags and the target's VIP flag. The send listener installed by initRongIM
 * reads those flags on every send to decide whether a message goes out or is withheld with a
 * READY_CHAT event. Connection kicks, unread counts, received messages and sent messages are
 * reported outward as MessageEvent posts, and a network receiver logs or toasts connectivity
 * changes.
 */
package com.zaldevex.hookder.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.zaldevex.hookder.constant.HttpConstantApi;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.app.PayneApplication;
import com.zaldevex.libbase.utils.PayneFileUtils;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends PayneApplication {
    /**
     * Asset name and target file name are the same, so the copied database keeps the asset's name
     * inside the app's databases folder.
     */
    private static final String LOCATION_DB = "Location.db";
    /**
     * Set and cleared only by CHAT_TARGET_VIP and CHAT_TARGET_NO_VIP. The entry events leave it
     * alone, so it keeps its last value across chats until one of those two arrives.
     */
    private boolean isTargetVip = false;
    /**
     * The four entry flags start false. Each of the four entry events sets exactly one of them
     * true and the other three false, so at most one holds at a time. Before any entry event
     * arrives none holds, and onSend lets every message through.
     */
    private boolean chatListExist = false;
    private boolean chatListWink = false;
    private boolean chatOtherEntrance = false;
    private boolean isMatchChat = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before copyDatabase, which reaches the application context through
        // Utils.getApp().
        initUtils();
        copyDatabase();
        initNoHttp();
        initRongIM();
        initReceiver();
        // Registration lets Event receive the entry and VIP events that onSend depends on. Without
        // it the flags stay false and every message is sent.
        EventBus.getDefault().register(this);
        // Crash reporting is initialized last, after the rest of setup, with its debug flag off.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getType() == MessageEvent.CHAT_LIST_EXIST) {
            chatListExist = true;
            chatListWink = false;
            chatOtherEntrance = false;
            isMatchChat = false;
        } else if (event.getType() == MessageEvent.CHAT_LIST_WINK) {
            chatListExist = false;
            chatListWink = true;
            chatOtherEntrance = false;
            isMatchChat = false;
        } else if (event.getType() == MessageEvent.CHAT_OTHER_ENTRANCE) {
            chatListExist = false;
            chatListWink = false;
            chatOtherEntrance = true;
            isMatchChat = false;
        } else if (event.getType() == MessageEvent.CHAT_TARGET_VIP) {
            isTargetVip = true;
        } else if (event.getType() == MessageEvent.CHAT_TARGET_NO_VIP) {
            isTargetVip = false;
        } else if (event.getType() == MessageEvent.CHAT_MATCHED) {
            chatListExist = false;
            chatListWink = false;
            chatOtherEntrance = false;
            isMatchChat = true;
        }
    }

    // 数据库拷贝
    private void copyDatabase() {
        // getFilesDir().getParent() is the app's private data directory, so the target becomes
        // that directory plus /databases/Location.db, the folder Android uses for databases opened
        // by name.
        String targetDir = Utils.getApp().getApplicationContext().getFilesDir().getParent() + "/databases/";
        String targetFilePath = targetDir + LOCATION_DB;
        PayneFileUtils.copyAssetsFile2Phone(LOCATION_DB, targetDir, targetFilePath);
    }

    /**
     * 初始化NoHttp
     */
    private void initNoHttp() {
        // NoHttp is initialized before its logger is configured; logging is switched off, with a
        // tag set for when it is turned on.
        NoHttp.initialize(this);
        Logger.setDebug(false);
        Logger.setTag("----NoHttp---");
    }

    /**
     * 初始化工具类
     */
    private void initUtils() {
        Utils.init(this);
    }

    /**
     * 融云初始化
     */
    private void initRongIM() {
        // Init comes first because the listener registrations below go through the initialized
        // client.
        RongIM.init(this);

        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Only a kick caused by a login on another device is handled; every other status
                // change is ignored. Subscribers get LOGIN_CONFLICT with the fixed text as
                // payload.
                switch (connectionStatus) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        // 账号在其他设备登录
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_CONFLICT, "You Are Logged Out"));
                        break;
                }
            }
        });

        // 未读消息监听
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            // The count covers the PRIVATE and SYSTEM conversation types listed after the
            // observer. It is posted as a decimal string, so 3 becomes "3".
            @Override
            public void onCountChanged(int count) {
                // 未读消息数变化时发出通知
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UN_READ_AMOUNT, String.valueOf(count)));

            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);

        // 接收消息监听
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Each incoming message is posted as its toString text, so subscribers get a
                // description rather than the Message object. The remaining-count argument is not
                // used.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NEW_MESSAGE_ARRIVE, message.toString()));
                return false;
            }
        });

        // 发送消息监听
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            // Checks run in a fixed order and the first match decides. The support account always
            // passes. Match chats pass after posting CHAT_MATCHED_DIALOG. Wink chats pass if the
            // owner or the target is VIP. Existing-list chats pass. Other-entrance chats pass only
            // for a VIP owner. Each refusal posts READY_CHAT and returns null instead of the
            // message. Example: owner not VIP, chatListWink true and isTargetVip false gives
            // READY_CHAT and null.
            @Override
            public Message onSend(Message message) {
                // 针对发送信息做限制
                if (HttpConstantApi.SUPPORT_ID.equals(message.getTargetId())) {
                    PayneLogUtils.logI("可以给服务号发消息，可以发消息");
                    return message;
                }

                // 如果是match消息的话，可以发
                if (isMatchChat) {
                    // A match chat sends whatever the VIP status, and posts CHAT_MATCHED_DIALOG on
                    // every such send.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED_DIALOG, ""));
                    PayneLogUtils.logI("可以给Match列表发消息，可以发消息");
                    return message;

                }
                // 如果是Wink信息的话，可以发
                if (chatListWink) {
                    PayneLogUtils.logI("如果是Wink信息的话，可以发消息");
                    // The owner's VIP status is fetched through SpHelper at send time rather than
                    // kept in a field here.
                    if (SpHelper.readOwnerInfo().isVip()) {
                        PayneLogUtils.logI("如果是Wink信息的话-我是VIP，可以发消息");
                        return message;
                    } else {
                        if (isTargetVip) {
                            PayneLogUtils.logI("如果是Wink信息的话-我想聊天的人是VIP，可以发消息");
                            return message;
                        } else {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.READY_CHAT, ""));
                            PayneLogUtils.logI("如果是Wink信息的话-付费弹框");
                            return null;
                        }
                    }
                }

                // 如果是已存在的会话列表
                if (chatListExist) {
                    // Existing conversations send without any VIP check, but only when neither the
                    // match flag nor the wink flag is set.
                    PayneLogUtils.logI("如果是已存在会话列表，可以发消息");
                    return message;
                }

                // 其余地方进入的，消息是否发送出去做判断
                if (chatOtherEntrance) {
                    PayneLogUtils.logI("如果是其他地方");
                    // Unlike the wink path, the target's VIP status plays no part here; only the
                    // owner's counts.
                    if (SpHelper.readOwnerInfo().isVip()) {
                        PayneLogUtils.logI("如果是其他地方-我是VIP，可以发消息");
                        return message;
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.READY_CHAT, ""));
                        PayneLogUtils.logI("如果是其他地方-付费弹框");
                        return null;
                    }
                }

                // Reached when no entry flag is set, such as before any entry event has arrived,
                // and the message is sent.
                return message;
            }

            @Override
            public boolean onSent(final Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                PayneLogUtils.logI("onSent--" + message.getContent());
                if (message.getTargetId().contains(HttpConstantApi.SUPPORT_ID)) {
                    PayneLogUtils.logW("用户向SUPPORT_ID发了一条信息,通知自动回复--");
                    MessageContent messageContent = message.getContent();
                    if (messageContent instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) messageContent;
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.SEND_TEXT, textMessage.getContent()));
                    } else if (messageContent instanceof ImageMessage) {
                        ImageMessage imageMessage = (ImageMessage) messageContent;
                        // An image with a null or empty remote URI posts no SEND_IMAGE event, and
                        // other content types post neither event, but the local copy is still
                        // inserted below.
                        if (imageMessage.getRemoteUri() != null && !TextUtils.isEmpty(imageMessage.getRemoteUri().toString())) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.SEND_IMAGE, imageMessage.getRemoteUri().toString()));
                        }
                    }

                    // The callback only logs, so a failed insert leaves no other trace and does
                    // not stop SEND_SUCCESS.
                    RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), message.getTargetId(), Message.SentStatus.SENT, messageContent, System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            PayneLogUtils.logW("用户向SUPPORT_ID发了一条信息,插入消息成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            PayneLogUtils.logW("用户向SUPPORT_ID发了一条信息,插入消息失败");

                        }
                    });
                }

                EventBus.getDefault().post(new MessageEvent(MessageEvent.SEND_SUCCESS, message.toString()));

                return false;
            }
        });
    }

    /**
     * 注册网络广播
     */
    private void initReceiver() {
        // Several actions are registered, but onReceive acts only on CONNECTIVITY_ACTION; the
        // others reach it and are ignored.
        IntentFilter intentFilter = new IntentFilter();
        // 接收网络状态改变广播
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, intentFilter);
    }

    /**
     * Assigned during construction as an instance field initializer. It is therefore already set
     * when onCreate calls initReceiver, even though it is declared below that method.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // 获取网络连接信息
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // A null active network, or one reported unavailable, shows the toast. An
                // available network of a type other than mobile, Wi-Fi or Ethernet falls to
                // default and is not logged.
                if (info != null && info.isAvailable()) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE: // 手机网络
                            PayneLogUtils.logW("移动网络");
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            PayneLogUtils.logW("wifi网络");
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            PayneLogUtils.logW("网线连接");
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showShort("NetWork disabled");
                }
            }
        }
    };
}
