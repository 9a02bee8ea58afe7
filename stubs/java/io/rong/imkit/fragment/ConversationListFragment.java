// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment: the current user's
// conversations as the cloud computes them from the stored messages (pinned first, then newest),
// limited to the conversation types named as query parameters of the uri given by setUri. A tap
// opens the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.Res;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment implements ImCloud.Observer {
    private ConversationListAdapter mAdapter;
    private Uri mUri;
    private ListView mList;

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        View view = inflater.inflate(Res.layout(context, "rc_fr_conversationlist"), container, false);
        mList = (ListView) view.findViewById(Res.id(context, "rc_list"));
        mList.setEmptyView(view.findViewById(Res.id(context, "rc_conversation_list_empty")));
        if (mAdapter == null) {
            mAdapter = onResolveAdapter(getActivity());
        }
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                UIConversation conversation = mAdapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle());
            }
        });
        ImCloud.addObserver(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        ImCloud.removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onCloudChanged() {
        if (getView() != null) {
            load();
        }
    }

    private Conversation.ConversationType[] types() {
        List<Conversation.ConversationType> list = new ArrayList<>();
        if (mUri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // Only the parameter's presence counts in this stub; the real kit reads its value
                // to decide whether that type is folded into one row.
                if (mUri.getQueryParameter(type.getName()) != null) {
                    list.add(type);
                }
            }
        }
        return list.toArray(new Conversation.ConversationType[0]);
    }

    private void load() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (getView() == null) {
                    return;
                }
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
                    rows.add(new UIConversation(conversation,
                            info == null || info.getName() == null ? conversation.getTargetId() : info.getName(),
                            info == null ? null : info.getPortraitUri(),
                            summary(conversation.getLatestMessage())));
                }
                mAdapter.setConversations(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types());
    }

    @SuppressWarnings("unchecked")
    private static Spannable summary(MessageContent content) {
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
        Spannable text = provider == null ? null : provider.getContentSummary(content);
        return text == null ? new SpannableString("[消息]") : text;
    }
}
