// Stand-in for RongCloud IMKit's io.rong.imkit.DefaultExtensionModule: the kit's own module. The
// stand-in has no picture, location or file plugins, so it supplies none.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
