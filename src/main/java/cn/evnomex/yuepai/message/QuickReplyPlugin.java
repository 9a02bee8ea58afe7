/*
 * Adds a quick-reply entry to the chat input's extension panel, supplying its icon and its "快捷回复"
 * title. The onClick and onActivityResult bodies are empty, so tapping the entry does nothing
 * within this class.
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.evnomex.yuepai.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class QuickReplyPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        // The icon is a selector drawable, so its look can follow the entry's pressed state.
        return ContextCompat.getDrawable(context,R.drawable.reply_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "快捷回复";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {

    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
