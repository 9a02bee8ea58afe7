// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment: one chat. The
// conversation comes from the host activity's rong://<package>/conversation/<type>?targetId=..
// data. Shows the stored messages through the adapter that onResolveAdapter gives (each row drawn
// by the registered provider), follows the cloud for new ones, marks them read while shown, and
// holds the RongExtension input area.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.Res;
import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment implements ImCloud.Observer {
    private MessageListAdapter mAdapter;
    private AutoRefreshListView mList;
    private RongExtension mExtension;
    private Conversation.ConversationType mConversationType = Conversation.ConversationType.PRIVATE;
    private String mTargetId = "";
    private boolean mResumed;

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return mAdapter;
    }

    protected View findViewById(View view, int id) {
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        View view = inflater.inflate(Res.layout(context, "rc_fr_conversation"), container, false);
        Uri uri = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (uri != null) {
            mConversationType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            String target = uri.getQueryParameter("targetId");
            mTargetId = target == null ? "" : target;
        }
        mList = (AutoRefreshListView) view.findViewById(Res.id(context, "rc_list"));
        mAdapter = onResolveAdapter(getActivity());
        mList.setAdapter(mAdapter);
        mExtension = (RongExtension) view.findViewById(Res.id(context, "rc_extension"));
        mExtension.setFragment(this);
        mExtension.setConversation(mConversationType, mTargetId);
        ImCloud.addObserver(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        load();
    }

    @Override
    public void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        ImCloud.removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onCloudChanged() {
        if (mAdapter != null && getView() != null) {
            load();
        }
    }

    private void load() {
        // In this stub the whole stored history loads in one call, and it loads again on each
        // resume and each cloud change. The real fragment loads history a page at a time as the
        // list is pulled.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (getView() == null) {
                            return;
                        }
                        int before = mAdapter.getCount();
                        List<UIMessage> rows = new ArrayList<>();
                        for (Message message : messages) {
                            rows.add(UIMessage.obtain(message));
                        }
                        mAdapter.setMessages(rows);
                        if (rows.size() > before) {
                            mList.setSelection(mList.getCount() - 1);
                        }
                        if (mResumed) {
                            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** True when back only closed the plugin panel. */
    public boolean onBackPressed() {
        return mExtension != null && mExtension.collapseExtension();
    }
}
