/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: a module that adds
 * plugins to the conversation screen's "+" board.
 */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    /** The plugins offered in a conversation of this type, in board order. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
