/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the module registered at
 * RongIM.init. The stand-in's only plugin is the image picker.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    /** A new list on each call, which the caller may change. */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        return plugins;
    }
}
