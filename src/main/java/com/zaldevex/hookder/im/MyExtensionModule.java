/*
 * Replaces the library's default input plugins with one image plugin for every conversation type.
 */
package com.zaldevex.hookder.im;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        // Removing index 0 once for each original element empties the list. This needs the list
        // returned by super to be mutable.
        for (int i = pluginModules.size() - 1; i >= 0; i--) {
            pluginModules.remove(0);
        }
        pluginModules.add(new MyImagePlugin());
        return pluginModules;
    }
}
