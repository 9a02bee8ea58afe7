package cn.evnomex.yuepai.message;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat "+" panel of a private chat: 举报 (report), 快捷回复 (quick reply) and 屏蔽 (block). Other
 * conversation types keep the default plugins.
 */
public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        if (conversationType != Conversation.ConversationType.PRIVATE) {
            return super.getPluginModules(conversationType);
        }
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new ComplaintsPlugin());
        pluginModules.add(new QuickReplyPlugin());
        pluginModules.add(new ShieldPlugin());
        return pluginModules;
    }
}
