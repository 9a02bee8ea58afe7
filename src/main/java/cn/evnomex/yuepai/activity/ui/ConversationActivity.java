/*
 * Shows one chat conversation inside the conversation fragment and adds order controls around it.
 * The target id and title are read from the launch URI. Three fixed target ids select a
 * non-private screen; any other id is treated as a private chat. For a private chat, each resume
 * fetches IM info, which shows or blocks chatting, and order info, which sets mOrderInforBean,
 * mOrderStatus and mMyRole. Order actions from the top bar and from custom message events go to
 * orderDo or orderApply. A successful action reloads order info and stores a per-message label
 * read back by the message adapter.
 */
package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.bean.CustomMessageBean;
import cn.evnomex.yuepai.bean.ImInfoBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.OrderInforBean;
import cn.evnomex.yuepai.bean.OttoOrderCompleteBean;
import cn.evnomex.yuepai.fragment.ConversationFragmentEx;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.playenum.BusinessType;
import cn.evnomex.yuepai.playenum.CustomizeMessageClick;
import cn.evnomex.yuepai.playenum.NotificationType;
import cn.evnomex.yuepai.playenum.OrderApplyStatus;
import cn.evnomex.yuepai.playenum.OrderDoStatus;
import cn.evnomex.yuepai.playenum.OrderStatus;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.SPUtils;
import cn.evnomex.yuepai.widget.RefundsAndComplaintsDialog;
import cn.evnomex.yuepai.widget.TopOrderView;

import com.squareup.otto.Subscribe;

import io.rong.imkit.InputBar;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Most handlers below read mOrderInforBean, mOrderStatus and mMyRole. Those fields stay at their
 * defaults until the first order-info response arrives, so actions that need an order number only
 * work after that.
 */
public class ConversationActivity extends BaseToolbarActivity {

    /**
     * Found in init by the R.id.conversation fragment id and cast to ConversationFragmentEx, so
     * the layout must host that subclass there.
     */
    ConversationFragmentEx mConversationFragmentEx;

    /**
     * Never null after init, because a missing query parameter becomes an empty string. An empty
     * id counts as a private chat in commonUser.
     */
    public String mTargetId;

    /**
     * The last custom message event received. updateMessageState reads its uid and click type
     * after orderDo or orderApply succeeds, and after a refund result arrives in onActivityResult.
     * It is never cleared.
     */
    CustomMessageBean mCustomMessageBean;

    /**
     * These two reserved ids, plus the fixed id string compared in commonUser and initTop, are the
     * only targets that do not get the private-chat treatment.
     */
    private static final String SYSTEM_ID = "-1";
    private static final String ORDER_ID = "-2";
    String title = "";

    /**
     * Stays USER until the order-info response sets it through getMyRole(mTargetId).
     */
    public Role mMyRole = Role.USER;
    @BindView(R.id.tv_yuepai)
    TextView yuepaiTv;
    @BindView(R.id.dialogue_tv)
    TextView dialogueTv;
    @BindView(R.id.top_order_view)
    TopOrderView topOrderView;

    /**
     * Request code checked in onActivityResult; only a RESULT_OK result with this code updates the
     * stored message state.
     */
    private static final int REFUND_CODE = 1009;
    /**
     * Created only in initTop for private chats. initRefundAndComplaint calls it without a null
     * check, so that path must only run for private chats.
     */
    private RefundsAndComplaintsDialog mRefundsAndComplaintsDialog;
    private List<String> modelData = new ArrayList<>();

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    protected void init() {
        // Registers this activity with EventBus so inBlackEvent receives events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Rebinds the base class toolbar fields to the views in this layout. The left button id
        // comes from a different R class than the other views.
        mToolbar = (Toolbar) findViewById(R.id.tb);
        mIbRight = findViewById(R.id.ib_right);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mIbLeft = (ImageButton) findViewById(cn.evnomex.madou.R.id.ib_left);
        mIbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(v);
            }
        });
        Intent intent = getIntent();

        // The activity must be started with a data URI, since getData() is dereferenced directly.
        // The targetId and title query parameters fall back to empty strings when absent.
        mTargetId = intent.getData().getQueryParameter("targetId") == null ? "" : intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title") == null ? "" : intent.getData().getQueryParameter("title");

        // The blacklist check is asynchronous, so init returns before the result arrives. The
        // shared preference "inBlack" is true only for IN_BLACK_LIST; any other status, and any
        // error, writes false.
        RongIM.getInstance().getBlacklistStatus(mTargetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    SPUtils.put("inBlack", true);
                } else {
                    SPUtils.put("inBlack", false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                SPUtils.put("inBlack", false);
            }
        });

        // This must run before initTop, because both branches of initTop may call addHeadView on
        // this fragment.
        mConversationFragmentEx = (ConversationFragmentEx) getSupportFragmentManager().findFragmentById(R.id.conversation);
        mConversationFragmentEx.setmTargetId(mTargetId);
        initTop();
    }

    private void initTop() {
        // For a private chat, the title comes from the launch URI and the refund dialog is built
        // once here. With TOP|RIGHT gravity, the window x offset is measured from the right edge.
        // The dialog therefore sits 40dp below the top and 3dp in from the right.
        if (commonUser()) {
            PaiApplication.isPrivateChat = true;
            setTitleText(title);
            mIbRight.setVisibility(View.GONE);
            mRefundsAndComplaintsDialog = new RefundsAndComplaintsDialog(mContext, R.style.dialog_fullscreen);
            mRefundsAndComplaintsDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
            Window window = mRefundsAndComplaintsDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.y = DensityUtil.dip2px(40.0f);
            attributes.x = DensityUtil.dip2px(3f);
            window.setAttributes(attributes);
            mConversationFragmentEx.addHeadView();
        } else {
            PaiApplication.isPrivateChat = false;
            // Because commonUser is false only for these three ids, the branches cover every
            // non-private target. Only the fixed-id conversation also gets the head view.
            if (mTargetId.equals(SYSTEM_ID)) {
                setTitleText("系统消息");
            } else if (mTargetId.equals(ORDER_ID)) {
                setTitleText("订单消息");
            } else if (mTargetId.equals("KEFU154166482530058")) {
                setTitleText("客服");
                mConversationFragmentEx.addHeadView();
            }
        }
    }

    /**
     * Sends targetId to the IM info endpoint. A null response body is ignored. An error shows the
     * message and closes the screen, so a private chat cannot stay open without this information.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("targetId", mTargetId);
        requestFactory.imInfo(map,
                new ProgressSubscriber<>(new OnResponseListener<ImInfoBean>() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSuccess(ImInfoBean data) {
                        if (data != null) {
                            setData(data);
                        }
                    }

                    @Override
                    public void onError(int ecode, String msg) {
                        toast(msg);
                        finish();
                    }
                }, mContext, true));
    }

    private void setData(ImInfoBean data) {
        // The yuepai button shows only for the exact value "1"; tapping it opens the model details
        // for the current target.
        if (!TextUtils.isEmpty(data.getYuepai()) && data.getYuepai().equals("1")) {
            yuepaiTv.setVisibility(View.VISIBLE);
            yuepaiTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelDetailsActivity.action(mContext, mTargetId);
                }
            });
        } else {
            yuepaiTv.setVisibility(View.GONE);
        }
        // Dialogue "1" allows chatting, "0" shows a blocking notice chosen by identity, and "-1"
        // closes the screen. An empty or unknown value leaves both views as they were.
        if (!TextUtils.isEmpty(data.getDialogue())){
            switch (data.getDialogue()){
                case "1":
                    dialogueTv.setVisibility(View.GONE);
                    break;
                case "0":
                    setDialogueTv(data.getIdentity());
                    dialogueTv.setVisibility(View.VISIBLE);
                    break;
                case "-1":
                    finish();
            }
        }
    }

    /**
     * Hiding the RongExtension (the input area) is what actually blocks chatting. The text only
     * explains why. Identities other than "1", "2" or "3" keep whatever text the view already had.
     */
    private void setDialogueTv(String identity) {
        if(mConversationFragmentEx != null && mConversationFragmentEx.mRongExtension != null){
            mConversationFragmentEx.mRongExtension.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(identity)) {
            switch (identity) {
                case "1":
                    dialogueTv.setText("与摄影师达成订单后才可聊天哦~");
                    break;
                case "2":
                    dialogueTv.setText("模特成功接单后才可聊天哦~");
                    break;
                case "3":
                    dialogueTv.setText("成功接单后才可聊天哦~");
                    break;
            }
        }

    }


    private boolean commonUser() {
        // True for every id except the three fixed ones, including an empty id.
        return !mTargetId.equals(SYSTEM_ID)
                && !mTargetId.equals("KEFU154166482530058")
                && !mTargetId.equals(ORDER_ID);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so order state changed in another screen, such as place order
        // or report, is reloaded when the user returns.
        if (commonUser()) {
            orderInfor();
            getData();
        } else {
            // System and order notice conversations get no input area. The else branch covers the
            // fixed-id conversation, and also a null fragment, where it would dereference the
            // fragment. In that branch the extension menu and its container input style are shown.
            if (mConversationFragmentEx != null&& (mTargetId.equals(SYSTEM_ID)||mTargetId.equals(ORDER_ID))) {
                if (mConversationFragmentEx.mRongExtension != null) {
                    mConversationFragmentEx.mRongExtension.setVisibility(View.GONE);
                }
            }else {
                mConversationFragmentEx.mRongExtension.setMenuVisibility(View.VISIBLE);
                mConversationFragmentEx.mRongExtension.setInputBarStyle(InputBar.Style.STYLE_EXTENSION_CONTAINER);
            }
        }
    }

    /**
     * Both are set only in the orderInfor success callback and are null before it runs.
     */
    private OrderInforBean mOrderInforBean;
    private OrderStatus mOrderStatus;


    /**
     * Sends the target id as oppositeId. The request is created with false instead of the true
     * that the other requests pass. Errors are ignored without a message.
     */
    private void orderInfor() {

        HashMap<String, String> map = new HashMap<>();
        map.put("oppositeId", mTargetId);

        requestFactory.imOrderInfo(map, new ProgressSubscriber<OrderInforBean>(new OnResponseListener<OrderInforBean>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(OrderInforBean data) {

                // The order of these steps matters: initRefundAndComplaint reads mMyRole and the
                // order status, so both must be set from the new bean first.
                mOrderInforBean = data;
                mOrderStatus = mOrderInforBean.getEnumOrderStatus();
                mMyRole = mOrderInforBean.getMyRole(mTargetId);

                initRefundAndComplaint();
                changeTopOrderViewStatus();
                initBubbleStyle(data);

            }

            @Override
            public void onError(int ecode, String msg) {

            }
        }, mContext, false));

    }

    /**
     * The opposite user's level is published globally on PaiApplication, as are the bubble
     * backgrounds read elsewhere.
     */
    private void initBubbleStyle(OrderInforBean data) {
        PaiApplication.oppositeLevel = data.getILevel();
        String style = data.getStyle();
        // split takes a regex, so the pipe is escaped. For example, "3|5" sets leftBg to 3 and
        // rightBg to 5, then refreshes the list. "3" or "" gives a length other than 2 and leaves
        // both values and the list unchanged.
        String[] style1 = style.split("\\|");
        if (style1.length == 2) {
            // If the first part parses and the second does not, leftBg is updated, rightBg keeps
            // its old value, and the list is still refreshed.
            try {
                PaiApplication.leftBg = Integer.parseInt(style1[0]);
                PaiApplication.rightBg = Integer.parseInt(style1[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mConversationFragmentEx.refreshListView();
        }
    }

    private void initRefundAndComplaint() {
        // The refund and complaint entry appears only while the order is IN_SERVICE and this side
        // is the USER. Every other status or role hides it.
        if (mOrderInforBean.getOrderStatus().equals(OrderStatus.IN_SERVICE.getStatus())
                && mMyRole == Role.USER) {
            mTvRight.setVisibility(View.VISIBLE);
            setTvRightClick("退款与投诉", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRefundsAndComplaintsDialog.show();
                }
            });
        } else {
            mTvRight.setVisibility(View.GONE);
        }
        // The listener is set on every order-info response, whatever the status. A complaint opens
        // a report tied to the order number when one is present, and otherwise only to the target.
        mRefundsAndComplaintsDialog.setiRefundsAndComplaint(new RefundsAndComplaintsDialog.IRefundsAndComplaint() {
            @Override
            public void refunds() {

            }

            @Override
            public void complaint() {
                if (mOrderInforBean != null && !mOrderInforBean.getOrderNo().isEmpty()){
                    ReportActivity.actionNewReport(mContext, mTargetId, mOrderInforBean.getOrderNo());
                }else {
                    ReportActivity.actionNewReport(mContext, mTargetId);
                }
            }
        });
    }

    /**
     * Otto subscriber: any order-complete event closes this conversation.
     */
    @Subscribe
    public void finishEvent(OttoOrderCompleteBean bean) {
        finish();
    }

    /**
     * Only BUBBLE_STYLE notifications are handled here. notificationEvent receives the same bean
     * type and handles the order types separately.
     */
    @Subscribe
    public void ottoNotify(NotificationBean notificationBean) {
        switch (notificationBean.getType()) {
            case BUBBLE_STYLE:
                if (mConversationFragmentEx != null) {
                    mConversationFragmentEx.refreshListView();
                }
                break;
        }
    }

    @Subscribe
    public void custmMessageEvent(final CustomMessageBean customMessageBean) {
        // Stored before dispatch so the success callbacks of orderDo and orderApply can update
        // this message's state. Click types not listed in the switch are stored but trigger
        // nothing.
        mCustomMessageBean = customMessageBean;
        switch (customMessageBean.getMessageClick()) {
            case USER_AGREE_SERVICE://用户同意开始服务
            case USER_AGREE_COMPLETE://用户同意完成服务
            case MASTER_AGREE_REFUNDS://模特同意退款
            case MASTER_REJECT_REFUNDS://模特拒绝退款
                // These four clicks pass their own status value directly as the doStatus.
                orderDo(customMessageBean.getMessageClick().getStatus(), customMessageBean.getOrderNo());
                break;
            case CONTINUE_ORDER: //补星
                orderApply(OrderApplyStatus.USER_APPLY_CONTINUE.getStatus(), customMessageBean.getOrderNo());
                break;
            case MODEL_CLICK: //模特
                orderDetail(customMessageBean);
                // Opens the model details for the message's uid with the extra argument "10".
                ModelDetailsActivity.action(mContext, customMessageBean.getUid(), "10");
                break;
            case INCREASE_SERVICE_CLICK: //加星
                // Opens the place-order screen for the current target with the business type from
                // the message, and with null as the second argument.
                PlaceAnOrderActivity.action(mContext, null, mTargetId, customMessageBean.getBusinessType());
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes a custom message event was stored earlier, since mCustomMessageBean is
        // dereferenced here.
        if (requestCode == REFUND_CODE && resultCode == Activity.RESULT_OK) {
            updateMessageState(mCustomMessageBean.getMessageClick());
        }
    }

    /**
     * Sends a fixed doStatus "-2" and refundNum "1" to the apply endpoint. On success, the switch
     * uses the given bean's click type, while the stored key comes from mCustomMessageBean.
     */
    private void refund(final CustomMessageBean customMessageBean) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", customMessageBean.getOrderNo());
        map.put("doStatus", "-2");
        map.put("refundNum", "1");
        requestFactory.orderApply(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(NoDataResponseBean data) {
                updateMessageState(customMessageBean.getMessageClick());
            }

            @Override
            public void onError(int ecode, String msg) {
                toast(msg);
            }
        }, mContext, true));

    }


    @Subscribe
    public void notificationEvent(NotificationBean notificationBean) {
        // Reloads order info 300 ms after an order-related notification, with the reload run on
        // the main thread. Each notification schedules its own reload, so a burst of notifications
        // causes several requests.
        if (notificationBean.getType() == NotificationType.IM_ORDER
                || notificationBean.getType() == NotificationType.PLAY_ORDER_MESSAGE) {
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            orderInfor();
                        }
                    });
        }
    }

    /**
     * Installs a new click handler on every order-info response. The handler reads the fields at
     * click time, so it always acts on the latest order.
     */
    private void changeTopOrderViewStatus() {
        topOrderView.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_avatar:
                        mOrderInforBean.oppositeIsMaster();
                        break;
                    case R.id.tv_order:
                        // Master side: confirmation starts service through orderDo, and the later
                        // steps ask the user through orderApply. The mapping is TO_BE_CONFIRMED to
                        // MASTER_DO, TO_BE_SERVED to apply service, and IN_SERVICE to apply
                        // complete.
                        if (mMyRole == Role.MASTER){ //我是模特
                            switch (mOrderStatus) {
                                case TO_BE_CONFIRMED://模特确定档期, 开始服务
                                    orderDo(OrderDoStatus.MASTER_DO.getStatus(), mOrderInforBean.getOrderNo());
                                    break;
                                case TO_BE_SERVED://模特申请开始服务
                                    orderApply(OrderApplyStatus.MASTER_APPLY_SERVICE.getStatus(), mOrderInforBean.getOrderNo());
                                    break;
                                case IN_SERVICE: //模特申请完成服务
                                    orderApply(OrderApplyStatus.MASTER_APPLY_COMPLETE.getStatus(), mOrderInforBean.getOrderNo());
                                    break;
                                case NO_COMMENT: //评价订单
                                    // In NO_COMMENT, the place-order screen opens only when the
                                    // opposite side is a master offering OnLine_Play_King;
                                    // anything else does nothing.
                                    if (mOrderInforBean.oppositeIsMaster()){
                                        switch (mOrderInforBean.opendService()) {
                                            case OnLine_Play_King://陪玩
                                                PlaceAnOrderActivity.action(mContext, null, mTargetId, BusinessType.OnLine_Play_King.getType());
                                                break;
                                        }
                                    }

                                    break;
                            }
                        }else {
                            // User side with no order status: the switch has no action for any
                            // service, so the tap sends nothing.
                            if (empty(mOrderInforBean.getOrderStatus())){
                                //没有订单, 或者已完成需要下单
                                switch (mOrderInforBean.opendService()) {
                                    case OnLine_Play_King://陪玩
                                        break;
                                }

                            }else {
                                // Cancel and complete both ask for confirmation first; the
                                // negative buttons only dismiss the dialog. Statuses not listed
                                // here ignore the tap.
                                switch (mOrderStatus) {
                                    case TO_BE_CONFIRMED: //待确定, 取消
                                    case TO_BE_SERVED: //待开始, 取消
                                        new AlertDialog.Builder(mContext)
                                                .setMessage(getString(R.string.cancel_title))
                                                .setNegativeButton(getString(R.string.cancel_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .setPositiveButton(getString(R.string.cancel_sure), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        orderDo(OrderDoStatus.ORDER_CANCEL.getStatus(), mOrderInforBean.getOrderNo());
                                                    }
                                                })
                                                .show();
                                        break;

                                    case IN_SERVICE: //服务中, 完成
                                        new AlertDialog.Builder(mContext)
                                                .setMessage(getString(R.string.complete_title))
                                                .setNegativeButton(getString(R.string.complete_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .setPositiveButton(getString(R.string.complete_sure), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        userAgreeFinish();
                                                    }
                                                })
                                                .show();
                                        break;

                                }
                            }
                        }

                        break;
                    case R.id.tv_refuse:
                        // The action depends on the button's displayed label. Exactly "补星/退款"
                        // opens the continue-or-refund question, and any other text sends
                        // MASTER_REFUSE, so changing the label in TopOrderView changes the
                        // behaviour.
                        if (((TextView) v).getText().equals("补星/退款")) {
                            masterContinueOrRefundDialog();
                        } else {
                            orderDo(OrderDoStatus.MASTER_REFUSE.getStatus(), mOrderInforBean.getOrderNo());
                        }
                        break;
                }

            }
        });
        // Title and top view data are refreshed only when an order bean exists; the click handler
        // above is installed either way.
        if (mOrderInforBean!= null){
            setTitleText(mOrderInforBean.getNickName());
            topOrderView.setData(mOrderInforBean, mTargetId);
        }
    }

    /**
     * Asks for confirmation before sending MASTER_APPLY_CONTINUE_OR_REFUND for the current order;
     * the negative button only dismisses.
     */
    private void masterContinueOrRefundDialog() {
        new AlertDialog.Builder(mContext)
                .setMessage("此选项用于订单过程中存在输场的情况，点击确认后将由客户选择对输场进行补星或者退款")
                .setNegativeButton("点错了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("发起询问", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderApply(OrderApplyStatus.MASTER_APPLY_CONTINUE_OR_REFUND.getStatus(), mOrderInforBean.getOrderNo());
                    }
                })
                .show();
    }


    private void orderDo(String doStatus, String orderNo) {
        // Nothing is sent until order info has loaded, even when orderNo comes from a message
        // event.
        if (mOrderInforBean != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("doStatus", doStatus);
            map.put("orderNo", orderNo);
            requestFactory.orderDo(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(NoDataResponseBean data) {
                    // On success, order info is reloaded, and the stored custom message is marked.
                    // Because mCustomMessageBean is never cleared, a top-bar action after an
                    // earlier message click also re-marks that earlier message.
                    orderInfor();
                    if (mCustomMessageBean != null) {
                        updateMessageState(mCustomMessageBean.getMessageClick());
                    }
                }

                @Override
                public void onError(int ecode, String msg) {
                    toast(msg);
                }
            }, mContext, true));

        }
    }

    /**
     * Stores a display label in SPUtils under the message uid, then notifies the adapter so the
     * message views rebind and show it. Click types without a case change nothing.
     * mCustomMessageBean must be non-null before this is called.
     */
    private void updateMessageState(CustomizeMessageClick customizeMessageClick) {
        switch (customizeMessageClick) {
            case USER_AGREE_SERVICE://用户同意开始服务
                SPUtils.put(mContext, mCustomMessageBean.getUid(), "已同意");
                mConversationFragmentEx.getMessageAdapter().notifyDataSetChanged();
                break;
            case USER_AGREE_COMPLETE://用户同意完成服务
                SPUtils.put(mContext, mCustomMessageBean.getUid(), "已同意");
                mConversationFragmentEx.getMessageAdapter().notifyDataSetChanged();
                break;
            case MASTER_AGREE_REFUNDS://我同意退款
                SPUtils.put(mContext, mCustomMessageBean.getUid(), "已同意");
                mConversationFragmentEx.getMessageAdapter().notifyDataSetChanged();
                break;
            case MASTER_REJECT_REFUNDS://模特拒绝退款
                SPUtils.put(mContext, mCustomMessageBean.getUid(), "已拒绝");
                mConversationFragmentEx.getMessageAdapter().notifyDataSetChanged();
                break;
            case MASTER_GRAB://有空
                SPUtils.put(mContext, mCustomMessageBean.getUid(), "已参加");
                mConversationFragmentEx.getMessageAdapter().notifyDataSetChanged();
                break;
            case MASTER_NO_TIME://没空
                SPUtils.put(mContext, mCustomMessageBean.getUid(), "没空");
                mConversationFragmentEx.getMessageAdapter().notifyDataSetChanged();
                break;
            case CONTINUE_ORDER://补星
                SPUtils.put(mContext, mCustomMessageBean.getUid(), "已选择补星");
                mConversationFragmentEx.getMessageAdapter().notifyDataSetChanged();
                break;
            case REFUND:
                SPUtils.put(mContext, mCustomMessageBean.getUid(), "已选择退款");
                mConversationFragmentEx.getMessageAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * Same flow as orderDo, but with no check that order info has loaded, so message events can
     * apply before the first order-info response.
     */
    private void orderApply(String doStatus, String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("doStatus", doStatus);
        map.put("orderNo", orderNo);
        requestFactory.orderApply(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(NoDataResponseBean data) {
                orderInfor();
                if (mCustomMessageBean != null) {
                    updateMessageState(mCustomMessageBean.getMessageClick());
                }
            }

            @Override
            public void onError(int ecode, String msg) {
                toast(msg);
            }
        }, mContext, true));
    }


    /**
     * Sends the user's completion status to the do endpoint for the loaded order. On success, only
     * the fragment's agree state is updated; order info is not reloaded here.
     */
    private void userAgreeFinish() {
        if (mOrderInforBean != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("doStatus", CustomizeMessageClick.USER_AGREE_COMPLETE.getStatus());
            map.put("orderNo", mOrderInforBean.getOrderNo());
            requestFactory.orderDo(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess(NoDataResponseBean data) {
                    mConversationFragmentEx.updateUserAgreeState();
                }

                @Override
                public void onError(int ecode, String msg) {
                    toast(msg);
                }
            }, mContext, true));
        }
    }


    private void orderDetail(CustomMessageBean customMessageBean) {

    }


    /**
     * When PaiApplication.isApplicationOpen is false, the navigation screen is started before the
     * base back handling, so leaving this screen does not leave the app empty.
     */
    @Override
    protected void back(View v) {
        if(!PaiApplication.isApplicationOpen){
            startActivity(new Intent(mContext, NavigationActivity.class));
        }
        super.back(v);
    }

    @Override
    public void onBackPressed() {

        // Same navigation launch as back(View), done before the fragment gets a chance to consume
        // the key.
        if(!PaiApplication.isApplicationOpen){
            startActivity(new Intent(mContext, NavigationActivity.class));
        }
        // If the fragment does not consume back, the activity is finished, and the base handling
        // runs afterwards; back that the fragment consumes (e.g. closing a panel) stops there.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (!fragment.onBackPressed()) {
            finish();
        } else {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The two sides of an order, compared with mMyRole to choose the top-bar actions and the
     * refund menu.
     */
    public enum Role {
        MASTER,  //模特端
        USER //用户端
    }

    /**
     * Returns null until the first order-info response has been received.
     */
    public OrderInforBean getOrderInforBean() {
        return mOrderInforBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in init.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread. Only the "inBlack" tag closes the screen; the tag must be non-null,
     * since equals is called on it.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void inBlackEvent(EventMessage event) {
        if (event.tag.equals("inBlack")) {
            finish();
        }
    }

}
