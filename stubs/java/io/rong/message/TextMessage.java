/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: a text message. The app
 * reads the fields "content" and "extra" by reflection, so they are declared here.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    private TextMessage() {
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
