/*
 * Adds a report entry to the conversation input extension: it supplies the icon and the title, and
 * on click it opens the report screen for the chat's target id, tagged "im".
 */
package cn.evnomex.yuepai.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;
import cn.evnomex.yuepai.activity.ui.ConversationActivity;
import cn.evnomex.yuepai.fragment.ConversationFragmentEx;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class ComplaintsPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.complaints_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "举报";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The cast assumes that a ConversationFragmentEx hosts the plugin; any other fragment
        // throws ClassCastException here.
        ConversationFragmentEx conversationFragment = (ConversationFragmentEx) currentFragment;

        // Both branches make the same call, so the result is the same whatever activity hosts the
        // fragment.
        if (currentFragment.getActivity() instanceof ConversationActivity) {
            ReportDynamicActivity.action(currentFragment.getContext(), conversationFragment.getmTargetId(), "im");
        } else {
            ReportDynamicActivity.action(currentFragment.getContext(), conversationFragment.getmTargetId(), "im");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
