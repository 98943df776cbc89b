/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: one message of a
 * conversation. targetId is the other side of the conversation, whoever sent the message.
 */
package io.rong.imlib.model;

public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private long sentTime;
    private SentStatus sentStatus;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
                   MessageContent content, long sentTime, SentStatus sentStatus) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
        this.sentStatus = sentStatus;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    @Override
    public String toString() {
        return "Message{" + conversationType + " " + targetId + ", from " + senderUserId + ", " + content
                + ", " + sentTime + ", " + sentStatus + "}";
    }

    public enum SentStatus {
        SENDING, SENT, FAILED
    }
}
