/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the base of message
 * contents.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
