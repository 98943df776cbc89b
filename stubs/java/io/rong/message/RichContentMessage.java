/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: a rich-content message.
 * The stand-in sends none; the app only tests for the type.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
}
