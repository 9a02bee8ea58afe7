/*
 * Shows the message-centre tab by hosting a Rong IM conversation list inside its container view
 * and shaping how conversations appear. onViewCreated swaps in the list fragment built by
 * initConversationList and pins the two SYSTEM conversations with the fixed ids to the top. It
 * then installs a user-info provider that names those two ids locally and asks the server for
 * everyone else. The list adapter is kept in a field so onResume can redraw rows, and each time
 * the tab becomes visible the current user's own cached profile is refreshed from the stored
 * token.
 */
package cn.evnomex.yuepai.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.adapter.ConversationListAdapterEx;
import cn.evnomex.yuepai.bean.IMListBean;
import cn.evnomex.yuepai.bean.ListBeans;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.StatusBarUtil;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心
 */

public class NewSFragment extends BaseFragment {
    FrameLayout flContainer;
    ConversationListAdapterEx conversationListAdapterEx;
    /**
     * Fixed target ids for the two SYSTEM conversations; onViewCreated pins both to the top, and
     * the user-info provider answers both without a network call.
     */
    private static final String SYSTEM_ID = "-1";
    private static final String JOB_ID = "-2";
    List<ListBeans> imListBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.frament_news, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setPadding(mContext, view);
        flContainer = view.findViewById(R.id.fl_container);
        // Must run before anything calls refreshListView, because initConversationList is what
        // creates the adapter kept in conversationListAdapterEx; it also fills fl_container with
        // the conversation list.
        replaceFragment(R.id.fl_container, initConversationList());

        // Pins the order-message conversation; the callbacks only log on success and ignore
        // errors, so a failure just leaves that conversation in its normal place.
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, JOB_ID, true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.e("TAGS","");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, SYSTEM_ID, true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.e("TAGS","");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // Passing true lets Rong IM cache what the provider returns, so an id does not have to be
        // looked up again on every row draw.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String id) {
                if (id.equals(SYSTEM_ID)) {
                    return new UserInfo(SYSTEM_ID, "系统消息", Uri.parse("http://cdn.photoapp.example/sys/app/yuepai/notice.png"));
                }
                else if(id.equals(JOB_ID)){
                    return new UserInfo(JOB_ID, "订单消息", Uri.parse("http://cdn.photoapp.example/sys/app/yuepai/order.png"));
                }
                else {
                    // Starts a server lookup and returns null at once; the real name and avatar
                    // reach the list later, when findUserById's callback pushes them into the user
                    // cache.
                    return findUserById(id);
                }

            }
        }, true);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            QMUIStatusBarHelper.setStatusBarLightMode(mContext);
            StatusBarUtil.immersive(mContext,0xffffffff, 0.4f);
            // Only acts once the IM connection is up and a cached token with a non-empty avatar
            // exists; otherwise a visible tab just restyles the status bar.
            if(PaiApplication.rongConnected){
                TokenBean tokenBean = (TokenBean) ACache.get(mContext).getAsObject("rong_token");
                if(tokenBean!=null&&!"".equals(tokenBean.getAvatar())) {
                    // The user id given here is getCurrentUserId; the cache entry is keyed by
                    // that value.
                    UserInfo userInfo = new UserInfo(RongIM.getInstance().getCurrentUserId(),tokenBean.getNickName(), Uri.parse(tokenBean.getAvatar()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    Log.e("RongIMClient"+RongIM.getInstance().getCurrentUserId(), "onSuccess" + userInfo.getName() + ":" + userInfo.getExtra());
                }
            }
        }
    }

    /**
     * Sends the id as idStr to imList and always returns null. On success each returned entry with
     * a non-empty avatar is written to Rong IM's user cache under its own user id; errors and
     * cancel are ignored, leaving that id without a name or avatar.
     */
    private UserInfo findUserById(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("idStr", id);
        requestFactory.imList(params, new ProgressSubscriber<IMListBean>(new OnResponseListener<IMListBean>() {
            @Override
            public void onSuccess(IMListBean o) {
                if (o != null && o.getList() != null) {
                    for (int i = 0; i < o.getList().size(); i++) {
                        ListBeans listBeans= o.getList().get(i);
                        if(!listBeans.getAvatar().equals("")){
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(o.getList().get(i).getUserId(), listBeans.getNickName(),  Uri.parse(listBeans.getAvatar())));
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onCancel() {

            }
        }, mContext, false));
        return null;
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshListView();
    }
    public void refreshListView(){
        // The adapter only exists after onViewCreated has built the list, so a call before that
        // does nothing.
        if(conversationListAdapterEx!=null){
            conversationListAdapterEx.notifyDataSetChanged();
        }
    }
    private io.rong.imkit.fragment.ConversationListFragment initConversationList() {
        conversationListAdapterEx = new ConversationListAdapterEx(RongContext.getInstance());
        io.rong.imkit.fragment.ConversationListFragment fragment = new io.rong.imkit.fragment.ConversationListFragment();
        fragment.setAdapter(conversationListAdapterEx);
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                .build();
        fragment.setUri(uri);
        return fragment;
    }
}
