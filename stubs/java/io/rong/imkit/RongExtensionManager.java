/*
 * Stands in for the RongCloud IM SDK (io.rong.*), which can't be had here: the registered extension
 * modules, from which the conversation screen builds its plugin board.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** At RongIM.init: the default module only. */
    void reset() {
        modules.clear();
        modules.add(new DefaultExtensionModule());
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
