/*
 * Replaces the Rong IM conversation list's adapter with ConversationListAdapterEx.
 */
package cn.evnomex.yuepai.fragment;

import android.content.Context;

import cn.evnomex.yuepai.adapter.ConversationListAdapterEx;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListFragment extends io.rong.imkit.fragment.ConversationListFragment {
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // The adapter is built from RongContext.getInstance() rather than the context passed in.
        return new ConversationListAdapterEx(RongContext.getInstance());
    }
}
