/*
 * Carries an integer type code and a text message between parts of the app. The constants below
 * are the type codes, distinct values from 1 to 30. The constructor and setType accept any int, so
 * a receiver can tell events apart only by comparing getType with these codes. The message is
 * whatever text the sender supplies for that type. Both fields stay mutable after construction, so
 * a holder of the object can change its type or text later.
 */
package com.zaldevex.hookder.message;

/**
 * 消息的flag
 *
 */
public class MessageEvent {

    public static final int LOGIN_CONFLICT = 1;                 //登录冲突
    public static final int REMOVE_FRIEND = 2;                 //删除好友
    public static final int ADD_FRIEND = 3;                 //加好友
    public static final int DOT_TIP = 4;                 //显示红点
    public static final int BLOCK_OTHER = 5;                 //拉黑成功
    public static final int CONVERSATION_ACTIVITY_HIDE_KEYBOARD = 6;                //隐藏键盘，释放输入框焦点
    public static final int NEW_MESSAGE_ARRIVE = 7;                //新消息到来，刷新列表
    public static final int REGISTER_IM_HEADER = 8;
    public static final int SEND_SUCCESS = 9;
    public static final int SEND_TEXT = 10;                //发送消息，立刻更新聊天界面
    public static final int SEND_IMAGE = 11;                //发送相册图片消息，立刻更新聊天界面
    public static final int EDIT_PHOTO = 12;                //更新相册
    public static final int SEARCH_EDIT_FINISH = 13;
    public static final int REPORT_SUCCESS = 14;
    public static final int BLOCK_CANCEL = 15;
    public static final int UN_READ_AMOUNT = 16;
    public static final int READY_CHAT = 17;
    public static final int CHAT_LIST_EXIST = 18;
    public static final int CHAT_TARGET_VIP = 19;
    public static final int CHAT_TARGET_NO_VIP = 20;
    public static final int CHAT_LIST_WINK = 21;
    public static final int CHAT_OTHER_ENTRANCE = 22;
    public static final int CHAT_MATCHED = 23;
    public static final int CHAT_MATCHED_DIALOG = 24;
    public static final int ADD_PHOTO_SEARCH_FRAGMENT = 25;                //搜索发现的添加图片
    public static final int SEARCH_ALL_COUNTRY = 26;
    public static final int DOT_VIEW_ME = 27;
    public static final int DOT_LIKE_ME = 28;
    public static final int DOT_MATCH = 29;
    public static final int UPLOAD_PIC = 30;

    /**
     * Holds one of the type constants above, though nothing here checks that.
     */
    private int type;
    /**
     * Nothing here checks it for null or requires it for any type.
     */
    private String message;

    public MessageEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
