/*
 * Bridges the RongCloud IM SDK to the rest of the app. One instance, created by init, registers
 * the custom message types and their renderers. It also installs itself as the connection, receive
 * and conversation-click listener, serves user info from a local cache and swaps the default input
 * extension for a custom one. connectRongCloud opens the IM connection; on a rejected token,
 * getToken fetches a fresh one from the server, reseeds the cache and connects again. Incoming
 * messages raise the launcher badge while the app is in the background and are routed by content
 * type to event-bus posts or broadcasts. A cache keyed "user_info_key" plus a user id is written
 * by getToken, the connect callback and cacheUserInfo, and read by the user info provider.
 */
package cn.evnomex.yuepai.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.bean.BaseActivityNotificationBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.RongUserInfo;
import cn.evnomex.yuepai.bean.SellerBean;
import cn.evnomex.yuepai.bean.SystemMessageBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.message.ApplyYaoYueMessage;
import cn.evnomex.yuepai.message.ApplyYaoYueMessageProvider;
import cn.evnomex.yuepai.message.ContacSYStMessage;
import cn.evnomex.yuepai.message.ContactMessage;
import cn.evnomex.yuepai.message.ContactMessageProvider;
import cn.evnomex.yuepai.message.ContactSYSMessageProvider;
import cn.evnomex.yuepai.message.CouponMessage;
import cn.evnomex.yuepai.message.CouponMessageProvider;
import cn.evnomex.yuepai.message.DiscoverMessage;
import cn.evnomex.yuepai.message.DiscoverMessageProvider;
import cn.evnomex.yuepai.message.ModelMessageContent;
import cn.evnomex.yuepai.message.MouleMessage;
import cn.evnomex.yuepai.message.MouleMessageProvider;
import cn.evnomex.yuepai.message.MyExtensionModule;
import cn.evnomex.yuepai.message.PlayGrabMessage;
import cn.evnomex.yuepai.message.PlayGrayMessage;
import cn.evnomex.yuepai.message.PlayHintMessage;
import cn.evnomex.yuepai.message.PlayHintMessageProvider;
import cn.evnomex.yuepai.message.PlayInviteMessage;
import cn.evnomex.yuepai.message.PlayModelMessageProvider;
import cn.evnomex.yuepai.message.PlayOrderMessage;
import cn.evnomex.yuepai.message.PlayOrderMessageProvider;
import cn.evnomex.yuepai.message.PlayPraiseMessage;
import cn.evnomex.yuepai.message.PlayRichContentMessage;
import cn.evnomex.yuepai.message.PlayRichContentMessageProvider;
import cn.evnomex.yuepai.message.PlayWithdrawMessage;
import cn.evnomex.yuepai.message.PlayWithdrawMessageProvider;
import cn.evnomex.yuepai.message.ShareMessage;
import cn.evnomex.yuepai.message.ShareMessageProvider;
import cn.evnomex.yuepai.message.YaoPaiMessage;
import cn.evnomex.yuepai.message.YaoPaiMessageProvider;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.playenum.BaseActivityType;
import cn.evnomex.yuepai.playenum.NotificationType;

import com.google.gson.Gson;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements the three SDK callback interfaces so one object can be registered for connection
 * changes, received messages and conversation clicks; the registration itself happens in
 * initListener during construction.
 */
public class RongCloudAppContext implements
        RongIMClient.OnReceiveMessageListener,
        RongIMClient.ConnectionStatusListener, RongIM.ConversationBehaviorListener {

    private static final String TAG = "RongCloudAppContext";
    /**
     * Context
     */
    private Context mContext;

    /**
     * RongCloud context's instance
     */
    private static RongCloudAppContext mRongCloudInstance;

    /**
     * Sets up listeners, message templates and the user info provider
     *
     * @param context context
     */
    private RongCloudAppContext(Context context) {
        // The context is stored before any listener is registered because the callbacks below use
        // it for caches, preferences and system services as soon as the SDK starts calling them.
        mContext = context;
        RongCloudAppContext.this.initListener();
        registerTemplate();
        // The SDK asks this provider for a user's name and avatar by id. The key is built in the
        // same "user_info_key" plus id format that every writer in this class uses, so a lookup
        // for id "-1" finds the entry seeded by getToken. A null return means nothing is cached
        // for that id, and the second argument asks the SDK to keep the returned results in its
        // own cache.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                return getUserInfoCache(String.format("user_info_key%s", s));
            }
        }, true);

        // Runs last in the constructor, after listeners and message types are in place, so the
        // input extension is replaced before any conversation screen is built.
        setMyExtensionModule();
    }

    /**
     * Registers each custom content class as a message type alongside the provider that draws it,
     * thirteen pairs in all. A received payload can only be decoded into one of these classes, and
     * shown in a conversation, once its type is registered here. Each new custom message needs
     * both calls added.
     */
    private void registerTemplate(){
        RongIM.registerMessageType(PlayOrderMessage.class);
        RongIM.registerMessageTemplate(new PlayOrderMessageProvider());

        RongIM.registerMessageType(PlayHintMessage.class);
        RongIM.registerMessageTemplate(new PlayHintMessageProvider());

        RongIM.registerMessageType(PlayRichContentMessage.class);
        RongIM.registerMessageTemplate(new PlayRichContentMessageProvider());

        RongIM.registerMessageType(PlayWithdrawMessage.class);
        RongIM.registerMessageTemplate(new PlayWithdrawMessageProvider());

        RongIM.registerMessageType(ModelMessageContent.class);
        RongIM.registerMessageTemplate(new PlayModelMessageProvider());

        RongIM.registerMessageType(MouleMessage.class);
        RongIM.registerMessageTemplate(new MouleMessageProvider());

        RongIM.registerMessageType(YaoPaiMessage.class);
        RongIM.registerMessageTemplate(new YaoPaiMessageProvider());

        RongIM.registerMessageType(ApplyYaoYueMessage.class);
        RongIM.registerMessageTemplate(new ApplyYaoYueMessageProvider());

        RongIM.registerMessageType(CouponMessage.class);
        RongIM.registerMessageTemplate(new CouponMessageProvider());

        RongIM.registerMessageType(DiscoverMessage.class);
        RongIM.registerMessageTemplate(new DiscoverMessageProvider());

        RongIM.registerMessageType(ShareMessage.class);
        RongIM.registerMessageTemplate(new ShareMessageProvider());

        RongIM.registerMessageType(ContactMessage.class);
        RongIM.registerMessageTemplate(new ContactMessageProvider());

        RongIM.registerMessageType(ContacSYStMessage.class);
        RongIM.registerMessageTemplate(new ContactSYSMessageProvider());
        // Makes outgoing messages carry the sender's user info, so receivers can show a name and
        // avatar without a separate lookup; connectRongCloud sets it again after a successful
        // connection.
        RongIM.getInstance().setMessageAttachedUserInfo(true);

    }

    //修改扩展模块
    private void setMyExtensionModule() {
        // Searches the SDK's registered extension modules for the first DefaultExtensionModule.
        // Only when one is found is it unregistered and replaced by MyExtensionModule; when the
        // list is null or holds no default module, nothing is registered at all.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                // 用自定义扩展替换默认扩展
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    /**
     * RongCloud context init
     *
     * @param context context
     */
    public static void init(Context context) {
        // Double-checked creation: only the first call builds the instance and keeps its context,
        // and later calls return at once whatever context they pass. The inner null check stops
        // two threads that both passed the outer check from building two instances and registering
        // listeners twice.
        if (mRongCloudInstance == null) {
            synchronized (RongCloudAppContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudAppContext(context);
                }
            }
        }
    }

    /**
     * Asks the server for an IM token, passing null as the request argument, and handles the
     * result through a ProgressSubscriber built with the flag false. A successful response is
     * written to the caches and then used to connect; error and cancel callbacks do nothing.
     * connectRongCloud calls this when the SDK rejects a token.
     */
    private void getToken() {
        ProgressSubscriber<TokenBean> subscriber = new ProgressSubscriber<>(new OnResponseListener<TokenBean>() {
            @Override
            public void onSuccess(TokenBean bean) {
                /**
                 *
                 用户ID                消息类型
                 -1                        系统消息
                 -2                        订单消息

                 */
                ACache mCache = PlayUtil.getMessageCache();
                // Seeds fixed display entries for the two reserved sender ids, so the user info
                // provider can label conversations from those senders without any server lookup.
                RongUserInfo systemUserInfo = new RongUserInfo("-1", "系统消息", "http://cdn.app.example/notice.png");
                mCache.put(String.format("user_info_key%s", "-1"), systemUserInfo);
                RongUserInfo orderUserInfo = new RongUserInfo("-2", "订单消息", "http://cdn.app.example/order.png");
                mCache.put(String.format("user_info_key%s", "-2"), orderUserInfo);

                // Caches the current user's name and avatar under the id the SDK currently
                // reports, using the same key format the provider reads.
                RongUserInfo userInfo = new RongUserInfo(RongIM.getInstance().getCurrentUserId(), bean.getNickName(), bean.getAvatar());
                mCache.put(String.format("user_info_key%s", RongIM.getInstance().getCurrentUserId()), userInfo);

                // The token bean, nickname and avatar go into the context-wide cache before
                // connecting, because connectRongCloud's success callback reads "nick_name" and
                // "avatar" back from this cache to build the current user's info.
                ACache.get(mContext).put("rong_token",bean);
                ACache.get(mContext).put("nick_name",bean.getNickName());
                ACache.get(mContext).put("avatar",bean.getAvatar());
                RongCloudAppContext.getInstance().connectRongCloud(bean.getToken());
                // An empty avatar is replaced by "" before parsing, so Uri.parse is never handed a
                // null.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(RongIM.getInstance().getCurrentUserId(), bean.getNickName(), Uri.parse(TextUtils.isEmpty(bean.getAvatar())?"":bean.getAvatar())));
            }

            @Override
            public void onError(int position, String msg) {

            }

            @Override
            public void onCancel() {

            }
        }, mContext, false);
        RequestFactory.getInstance().getImToken(null, subscriber);
    }

    /**
     * Opens the IM connection with the given token. If the SDK reports the token as incorrect,
     * getToken fetches a new one and calls back into this method, so the fetch-and-connect cycle
     * repeats for as long as the server hands out tokens the SDK rejects. Other connection errors
     * are only logged.
     */
    public void connectRongCloud(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                getToken();
                Log.e("RongIMClient", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                // The shared connected flag is set only here. onChanged clears it on disconnect,
                // on network loss and on being kicked offline, and reads it to decide whether to
                // handle a kick.
                PaiApplication.rongConnected = true;
                String nickName = ACache.get(mContext).getAsString("nick_name");
                String avatar = ACache.get(mContext).getAsString("avatar");

                //同步融云用户信息缓存
                ACache mCache = PlayUtil.getMessageCache();
                // s is the user id the SDK connected as; the entry is rebuilt from the nickname
                // and avatar that getToken saved, so the provider cache matches the connected
                // account.
                RongUserInfo userInfo = new RongUserInfo(s, nickName, avatar);
                mCache.put(String.format("user_info_key%s", s), userInfo);

                RongIM.getInstance().setCurrentUserInfo(new UserInfo(s, nickName, Uri.parse(TextUtils.isEmpty(avatar)?"":avatar)));
                // Sets the current user and also refreshes the SDK's own user cache with the same
                // values, so views already showing this user pick up the new name and avatar.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(s, nickName, Uri.parse(TextUtils.isEmpty(avatar)?"":avatar)));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                Log.e("RongIMClient", "onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("RongIMClient", "onError");
            }
        });
    }

    /**
     * get instance of RongCloud
     *
     * @return RongCloud context's instance
     */

    public static RongCloudAppContext getInstance() {
        // Returns null until init has run once, so callers must not use this before the
        // application has initialised the instance.
        return mRongCloudInstance;
    }

    public Context getContext() {
        return mContext;
    }

    private void initListener() {
        // Registers this object for connection status, received messages and conversation
        // behaviour, and turns on the SDK's new-message and unread-count indicators.
        RongIM.setConnectionStatusListener(this);
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
        RongIM.setOnReceiveMessageListener(this);
        RongIM.setConversationBehaviorListener(this);//设置消息事件监听器
    }


    /**
     * Tracks connection state through the shared flag: DISCONNECTED and NETWORK_UNAVAILABLE clear
     * it, CONNECTED and CONNECTING only log, and any status not listed here is ignored.
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        switch (connectionStatus) {

            case CONNECTED://连接成功。
                PlayUtil.log(TAG, "CONNECTED");
                break;
            case DISCONNECTED://断开连接。
                PaiApplication.rongConnected = false;
                PlayUtil.log(TAG, "DISCONNECTED");
                break;
            case CONNECTING://连接中。
                PlayUtil.log(TAG, "CONNECTING");

                break;

            case NETWORK_UNAVAILABLE://网络不可用。
                PaiApplication.rongConnected = false;
                PlayUtil.log(TAG, "NETWORK_UNAVAILABLE");
                break;

            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                // The kick is handled only while the flag is still true, and the flag is cleared
                // inside, so a repeated kick notification does nothing after the first.
                if (PaiApplication.rongConnected) {
                        PlayUtil.log(TAG, "KICKED_OFFLINE_BY_OTHER_CLIENT");
                        /**
                         * 清空登录信息和登录状态
                         */
                        SPUtils.remove(mContext, "user_id");
                        SPUtils.remove(mContext, "uid_id");
                        ACache.get(mContext).remove("rong_token");
                        PaiApplication.rongConnected = false;

                        Intent intent = new Intent();
                        intent.setAction("action_notification");
                        intent.putExtra("bean", new BaseActivityNotificationBean(BaseActivityType.OFFLINE,""));
                        PaiApplication.getInstance().sendBroadcast(intent);
                }
                break;
        }
    }

    /**
     * Reads the package of the top activity in the single most recent running task and reports
     * foreground only when it equals the app's package string; an empty package name counts as
     * background.
     */
    private boolean isAppForeground() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
        String runningPackageName = runningTaskInfo.topActivity.getPackageName();
        if (TextUtils.isEmpty(runningPackageName)
                || !runningPackageName.equals("cn.evnomex.yuepai")) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Does two independent things for every received message: it updates the launcher badge when
     * the app is in the background, and it dispatches on the content's class. Event-bus posts and
     * broadcasts are moved to the main thread with observeOn. Returns false on every path that
     * completes.
     */
    @Override
    public boolean onReceived(final Message message, int i) {

        MessageContent content = message.getContent();
        Log.d("onReceived_Rong",content.toString());
        // Any exception from the foreground check, reading the stored count or parsing it is
        // printed and swallowed, so a badge failure never stops the type dispatch below.
        try {
            if (isAppForeground()) {
                Log.d("运行中收到通知",content.toString());
            } else {
                // 后台收到消息时更新桌面角标未读数
                Log.d("收到通知",content.toString());
                // The stored unread count is incremented, or restarted at 1 when it reads "0" or
                // "". For example, a stored "3" becomes 4, is saved back as "4" and applied to the
                // launcher icon, while "0" becomes 1. A non-numeric value makes Integer.decode
                // throw, which the catch below absorbs.
                String unRead = PlayUtil.getNotNull(ACache.get(mContext).getAsString("notice_number"));
                int badgeUnReadNumber;
                if (!("0".equals(unRead))&&!("".equals(unRead))){
                    badgeUnReadNumber = Integer.decode(unRead) + 1;
                }else {
                    badgeUnReadNumber = 1;
                }
                ACache.get(mContext).put("notice_number",badgeUnReadNumber + "");
                ShortcutBadger.applyCount(mContext,badgeUnReadNumber);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The "notice" field of the extra JSON is mapped to a NotificationType, which is then
        // posted on the main thread. An empty extra, a missing "notice" key (getString throws
        // JSONException) or an unmatched value all give NORMAL. For example, an extra whose notice
        // equals COMMENT's type string posts COMMENT.
        if (content instanceof PlayGrayMessage) {
            PlayGrayMessage grayMessage = (PlayGrayMessage) content;
            String extra = grayMessage.getExtra();

            Observable.just(extra)
                    .map(new Func1<String, NotificationType>() {
                        @Override
                        public NotificationType call(String s) {
                            if (TextUtils.isEmpty(s)) {
                                return NotificationType.NORMAL;
                            } else {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(s);
                                    String notice = jsonObject.getString("notice");
                                    if (notice.equals(NotificationType.WALLET.getType())) {
                                        return NotificationType.WALLET;
                                    } else if (notice.equals(NotificationType.COMMENT.getType())) {
                                        return NotificationType.COMMENT;
                                    } else if (notice.equals(NotificationType.SPREAD.getType())) {
                                        return NotificationType.SPREAD;
                                    } else {
                                        return NotificationType.NORMAL;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return NotificationType.NORMAL;
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NotificationType>() {
                        @Override
                        public void call(NotificationType type) {
                            BusProvider.getInstance().post(new NotificationBean(type));
                        }
                    });

        } else if (content instanceof PlayOrderMessage) {
            final PlayOrderMessage orderMessage = (PlayOrderMessage) content;
            String extra = orderMessage.getExtra();

            // Caches the sender's name and avatar from the extra first. The empty Observable emits
            // nothing and only completes, and its onCompleted is used purely to post
            // PLAY_ORDER_MESSAGE on the main thread.
            cacheUserInfo(message, extra);
            Observable.empty()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            BusProvider.getInstance().post(new NotificationBean(NotificationType.PLAY_ORDER_MESSAGE));
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });

        } else if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            String extra = textMessage.getExtra();
            // The filter runs on the receiving thread, and caching the sender's info is a side
            // effect of it for every non-empty extra. Its keys are checked in priority order: when
            // "notice" is present, only notice "imOrder" passes, even if "action" is "spread". The
            // checks compare with equals against the raw value, so only string values can match.
            final Observable<String> source = Observable.just(extra);
            source.filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String s) {
                    if (TextUtils.isEmpty(s)) {
                        return false;
                    } else {
                        cacheUserInfo(message, s);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            if (jsonObject.has("notice")) {
                                return "imOrder".equals(jsonObject.get("notice"));
                            } else if (jsonObject.has("action")){
                                return "spread".equals(jsonObject.get("action"));
                            } else if (jsonObject.has("grab")){
                                return "cancel".equals(jsonObject.get("grab"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // Unlike the filter, these checks are not chained with else, so one
                            // extra can post several events. An extra with notice "imOrder" and
                            // grab "cancel" passes the filter on the notice and posts both
                            // IM_ORDER and GRAB_CANCEL.
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(s);
                                if (jsonObject.has("notice")) {
                                    if ("imOrder".equals(jsonObject.get("notice"))) {
                                        BusProvider.getInstance().post(new NotificationBean(NotificationType.IM_ORDER));
                                    }
                                } if (jsonObject.has("action")){
                                    if ("spread".equals(jsonObject.get("action"))) {
                                        BusProvider.getInstance().post(new NotificationBean(NotificationType.SPREAD));
                                    }
                                } if (jsonObject.has("grab")){
                                    if ("cancel".equals(jsonObject.get("grab"))) {
                                        BusProvider.getInstance().post(new NotificationBean(NotificationType.GRAB_CANCEL));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (content instanceof PlayGrabMessage) {
            PlayGrabMessage grayMessage = (PlayGrabMessage) content;
            String extra = grayMessage.getExtra();

            PlayUtil.log(TAG,extra);

            // Gson parses the extra into a SellerBean on the receiving thread before the switch to
            // the main thread, and the bean itself, not a NotificationBean, is posted to the bus.
            // An empty extra posts nothing.
            if (!TextUtils.isEmpty(extra)) {
                Observable.just((SellerBean)new Gson().fromJson(extra,SellerBean.class))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<SellerBean>() {
                            @Override
                            public void call(SellerBean sellerBean) {
                                BusProvider.getInstance().post(sellerBean);
                            }
                        });
            }

        } else if (content instanceof PlayInviteMessage) {
            PlayInviteMessage inviteMessage = (PlayInviteMessage) content;
            String extra = inviteMessage.getExtra();
            // For invite messages the only effect is caching the sender's display info carried in
            // the extra.
            cacheUserInfo(message, extra);
        } else if (content instanceof PlayPraiseMessage){
            PlayPraiseMessage praiseMessage = (PlayPraiseMessage) content;
            // The praise text is sent as a broadcast on the same "action_notification" action used
            // for the offline case, tagged PRAISE so the receiver can tell them apart.
            Observable.just(praiseMessage.getContent())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Intent intent = new Intent();
                            intent.setAction("action_notification");
                            intent.putExtra("bean", new BaseActivityNotificationBean(BaseActivityType.PRAISE,s));
                            PaiApplication.getInstance().sendBroadcast(intent);
                        }
                    });
        } else if (content instanceof  MouleMessage){
            MouleMessage mouleMessage = (MouleMessage) content;
            String extra = mouleMessage.getExtra();
            // For this type and the YaoPai, Contact and ContacSYSt branches below, the content is
            // passed to the main thread and only logged.
            Observable.just(mouleMessage.getContent())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Log.e("adsf","adf");
                        }
                    });
        } else if (content instanceof  YaoPaiMessage){
            YaoPaiMessage yaoPaiMessage = (YaoPaiMessage) content;
            String extra = yaoPaiMessage.getExtra();
            Observable.just(yaoPaiMessage.getContent())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Log.e("YaoPaiMessage","rec");
                        }
                    });
        } else if (content instanceof  DiscoverMessage){
            DiscoverMessage discoverMessage = (DiscoverMessage) content;
            String extra = discoverMessage.getExtra();
            // Discover messages make the comment views refresh by posting REFRESH_COMMENT on the
            // main thread.
            Observable.just(discoverMessage.getContent())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Log.e("DiscoverMessage","rec");
                            BusProvider.getInstance().post(new NotificationBean(NotificationType.REFRESH_COMMENT));
                        }
                    });
        }else if (content instanceof ContactMessage){
            ContactMessage contactMessage = (ContactMessage) content;
            String extra = contactMessage.getExtra();
            Observable.just(contactMessage.getContent())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Log.e("ContactMessage","rec");
                        }
                    });
        }else if (content instanceof ContacSYStMessage){
            ContacSYStMessage contacSYStMessage = (ContacSYStMessage) content;
            String extra = contacSYStMessage.getExtra();
            Observable.just(contacSYStMessage.getContent())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            Log.e("ContactMessage","rec");
                        }
                    });
        }

        return false;
    }

    /**
     * Returns null when nothing is cached under the key or the cached object is not a
     * RongUserInfo. Otherwise it converts the record into the SDK's UserInfo, parsing the stored
     * avatar string into a Uri.
     */
    private UserInfo getUserInfoCache(String key){
        ACache mCache = PlayUtil.getMessageCache();
        if (mCache.getAsObject(key)==null||!(mCache.getAsObject(key) instanceof RongUserInfo)){
            return null;
        }else {
            RongUserInfo userInfoRecord = (RongUserInfo) mCache.getAsObject(key);
            UserInfo userInfo = new UserInfo(userInfoRecord.getId(),userInfoRecord.getNickname(),Uri.parse(userInfoRecord.getAvatar()));

            return userInfo;
        }
    }

    /**
     * Stores the sender's name and avatar only when the extra is non-empty valid JSON that has
     * both "nickName" and "avatar". The id comes from the message's sender, not the JSON, and any
     * earlier entry for that sender is overwritten. Malformed JSON is printed and skipped.
     */
    private void cacheUserInfo(Message message, String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);

                if (jsonObject.has("nickName") && jsonObject.has("avatar")) {
                    ACache mCache = PlayUtil.getMessageCache();
                    RongUserInfo userInfo = new RongUserInfo(message.getSenderUserId(), jsonObject.getString("nickName"), jsonObject.getString("avatar"));
                    mCache.put(String.format("user_info_key%s", message.getSenderUserId()),userInfo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles portrait taps only in private conversations, opening TestActivity for the tapped
     * user with the flag false. The tap is consumed with true even when the filter drops a null
     * user or an empty id. Other conversation types return false and are left to the SDK.
     */
    @Override
    public boolean onUserPortraitClick(final Context context, Conversation.ConversationType conversationType, final UserInfo userInfo) {

        if (conversationType == Conversation.ConversationType.PRIVATE) {
            Observable.just(userInfo)
                    .filter(new Func1<UserInfo, Boolean>() {
                        @Override
                        public Boolean call(UserInfo userInfo) {
                            return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId());
                        }
                    })
                    .subscribe(new Action1<UserInfo>() {
                        @Override
                        public void call(UserInfo userInfo) {
                            TestActivity.action(context, userInfo.getUserId(), false);
                        }
                    });

            return true;
        }

        return false;
    }

    /**
     * Returning false leaves long presses on portraits to the SDK's default behaviour.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    /**
     * Rich-content and text messages whose extra parses to a SystemMessageBean may open another
     * screen: the app store for one package-name-like URL, WebActivity for other URLs, while URLs
     * ending in ".apk" are ignored. Any type not matched here falls through to false, leaving the
     * click to the SDK.
     */
    @Override
    public boolean onMessageClick(final Context context, final View view, final Message message) {

        MessageContent content = message.getContent();
        if (content instanceof PlayRichContentMessage) {
            PlayRichContentMessage richTextMessage = (PlayRichContentMessage) content;
            if (!TextUtils.isEmpty(richTextMessage.getExtra())) {
                Gson gson = new Gson();
                SystemMessageBean beanJson = gson.fromJson(richTextMessage.getExtra(), SystemMessageBean.class);
                // A non-empty seller id takes precedence over the URL, and in that case the only
                // call made is isUpgrade, so no navigation happens.
                if (!TextUtils.isEmpty(beanJson.getSellerId())) {
                    beanJson.isUpgrade();
                } else if (!TextUtils.isEmpty(beanJson.getUrl())){
                    String url = beanJson.getUrl();
                    if (url.equals("cn.evnomex.madou")) {
                        PlayUtil.jumpToAppStore(url,context);
                    } else if (!url.endsWith(".apk")){
                        WebActivity.action(context,beanJson.getUrl(),"麻豆");
                    }

                }
            }
            // Rich-content clicks are always consumed, even when the extra is empty and nothing
            // was opened.
            return true;
        } else if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            if (!TextUtils.isEmpty(textMessage.getExtra())) {
                Gson gson = new Gson();
                SystemMessageBean beanJson = gson.fromJson(textMessage.getExtra(), SystemMessageBean.class);
                // The URL is checked before the action, so an extra carrying both is handled only
                // by its URL.
                if (!TextUtils.isEmpty(beanJson.getUrl())){
                    String url = beanJson.getUrl();
                    if (url.equals("cn.evnomex.madou")) {
                        PlayUtil.jumpToAppStore(url,context);
                    } else if (!url.endsWith(".apk")){
                        WebActivity.action(context,beanJson.getUrl(),"麻豆");
                    }
                } else if (!TextUtils.isEmpty(beanJson.getAction())){
                    String url = beanJson.getAction();
                    if (url.equals("spread")) {
                        // The spread page is opened only when a user id is stored in preferences;
                        // it is appended as the userId query parameter of the page address.
                        String userId = (String) SPUtils.get("user_id","");
                        if (!TextUtils.isEmpty(userId)) {
                            WebActivity.action(context,"http://t.app.example/spread?userId="+userId,"邀请赚钱");
                        }
                    } else if (url.equals("wallet")) {

                    } else if (url.equals("home")) {

                    } else if (url.equals("price")) {

                    } else if (url.equals("report")) {

                    } else if (url.equals("integral")) {

                    } else if (url.equals("coupon")) {

                    }
                }
                // A text-message click is consumed only when it had a non-empty extra; otherwise
                // it reaches the final false and the SDK handles it normally.
                return true;
            }
        } else if (content instanceof MouleMessage) {
        } else if (content instanceof YaoPaiMessage) {
        } else if (content instanceof ApplyYaoYueMessage) {
        } else if (content instanceof DiscoverMessage) {
        }else if (content instanceof ShareMessage){

        }

        return false;
    }

    /**
     * Returning false lets the SDK open tapped links in messages its own way.
     */
    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }


    /**
     * Returning false keeps the SDK's default long-press handling for messages.
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

}
