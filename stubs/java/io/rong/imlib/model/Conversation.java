/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: one row of the
 * conversation list, with its latest message.
 */
package io.rong.imlib.model;

public class Conversation {
    private final String targetId;
    private final String senderUserId;
    private final MessageContent latestMessage;
    private final long receivedTime;
    private final int unreadMessageCount;

    public Conversation(Message latest, int unreadMessageCount) {
        this.targetId = latest.getTargetId();
        this.senderUserId = latest.getSenderUserId();
        this.latestMessage = latest.getContent();
        this.receivedTime = latest.getSentTime();
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The sender of the latest message. */
    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    /** The time of the latest message, in ms. */
    public long getReceivedTime() {
        return receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public enum ConversationType {
        PRIVATE, SYSTEM
    }
}
