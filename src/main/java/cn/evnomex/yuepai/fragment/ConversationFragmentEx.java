/*
 * Extends the Rong IM conversation screen and supplies ConversationAdapterEx as the message
 * adapter. After the view exists, it keeps references to the input extension and to the message
 * list found inside the layout. updateUserAgreeState walks that list from its last item backwards,
 * looking for order messages whose JSON extra carries the USER_AGREE_COMPLETE action. For each
 * match it stores a value under the message's UId through SPUtils and redraws the adapter. All
 * three public list methods use the list view found in onViewCreated, so that must run first;
 * updateUserAgreeState uses the list without a null check.
 */
package cn.evnomex.yuepai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.bean.CustomMessageBean;
import cn.evnomex.yuepai.message.ComplaintsPlugin;
import cn.evnomex.yuepai.message.ConversationAdapterEx;
import cn.evnomex.yuepai.message.PlayOrderMessage;
import cn.evnomex.yuepai.playenum.OrderACType;
import cn.evnomex.yuepai.util.SPUtils;

import com.google.gson.Gson;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConversationFragmentEx extends ConversationFragment{
    /**
     * Found in onViewCreated inside the rc_layout_msg_list container; null until then.
     */
    AutoRefreshListView mAutoRefreshListView;
    public RongExtension mRongExtension;
    boolean addedComplaintPlugin = false;
    boolean addedOtherPlugin = false;
    /**
     * Set by the subscriber when a matching message is handled and read by the scan loop to stop
     * early; each scan resets it first.
     */
    boolean hasChange = false;

    private String mTargetId = "";
    /**
     * Text written into the header; while it stays empty, addHeadView returns without building
     * anything.
     */
    private String content = "";
    ComplaintsPlugin complaintsPlugin = new ComplaintsPlugin();
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new ConversationAdapterEx(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up after super.onViewCreated, because that call produces the layout these ids
        // belong to.
        mRongExtension = (RongExtension) view.findViewById(R.id.rc_extension);
        View childView = findViewById(view,R.id.rc_layout_msg_list);
        mAutoRefreshListView = (AutoRefreshListView) findViewById(childView,R.id.rc_list);
    }

    //设置已同意的状态
   public void updateUserAgreeState() {
        ListAdapter adapter = mAutoRefreshListView.getAdapter();
        hasChange = false;
        // An empty adapter means there is nothing to scan.
        if (adapter.isEmpty()) return;
        // Scans from the last index down to 0, building one Observable per item.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            final Object temp = adapter.getItem(i);
            Observable.just(temp)
                    .filter(new Func1<Object, Boolean>() {
                        @Override
                        public Boolean call(Object object) {
                            // Header rows of a wrapping adapter are not UIMessage instances and
                            // are dropped here.
                            return object instanceof UIMessage;
                        }
                    })
                    .map(new Func1<Object, Message>() {
                        @Override
                        public Message call(Object object) {
                            return ((UIMessage) temp).getMessage();
                        }
                    })
                    .filter(new Func1<Message, Boolean>() {
                        @Override
                        public Boolean call(Message message) {
                            MessageContent content = message.getContent();
                            return content instanceof PlayOrderMessage;
                        }
                    })
                    .filter(new Func1<Message, Boolean>() {
                        @Override
                        public Boolean call(Message message) {
                            PlayOrderMessage playOrderMessage = (PlayOrderMessage)message.getContent();
                            // Messages with an empty extra are skipped. Otherwise the extra is
                            // parsed as CustomMessageBean JSON and kept only if its acType maps to
                            // USER_AGREE_COMPLETE.
                            String extra = playOrderMessage.getExtra();
                            if (!TextUtils.isEmpty(extra)) {
                                Gson gson = new Gson();
                                CustomMessageBean customMessage = gson.fromJson(extra, CustomMessageBean.class);
                                return OrderACType.getAcType(customMessage.getAcType()) == OrderACType.USER_AGREE_COMPLETE;
                            } else {
                                return false;
                            }
                        }
                    })
                    .map(new Func1<Message, CustomMessageBean>() {
                        @Override
                        public CustomMessageBean call(Message message) {
                            // The extra is parsed again because the filter above yields only a
                            // boolean. The message UId is copied into the bean so it can serve as
                            // the storage key below.
                            PlayOrderMessage playOrderMessage = (PlayOrderMessage) message.getContent();
                            String extra = playOrderMessage.getExtra();
                            Gson gson = new Gson();
                            CustomMessageBean customMessage = gson.fromJson(extra, CustomMessageBean.class);
                            customMessage.setUid(message.getUId());
                            return customMessage;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CustomMessageBean>() {
                        @Override
                        public void call(CustomMessageBean customMessage) {
                            // 1. 数据本地化处理
                            hasChange = true;
                            SPUtils.put(getContext(), customMessage.getUid(), "\u5df2\u540c\u610f");
                            // 2. 刷新消息列表
                            getMessageAdapter().notifyDataSetChanged();
                        }
                    });

            // Ends the scan once a match has been handled.
            if (hasChange) return;
        }
    }

    public String getmTargetId() {
        return mTargetId;
    }

    public void setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    /**
     * Builds a header from layout_pai_model and writes content into all four of its text views.
     * The header is attached only if the message list has been found. Tapping it opens
     * ModelDetailsActivity with no extras.
     */
    public void addHeadView() {

        if ("".equals(content)){
            return;
        }
        final Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pai_model, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ModelDetailsActivity.class));
            }
        });
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvContent2 = (TextView) view.findViewById(R.id.tv_content2);
        TextView tvContent1 = (TextView) view.findViewById(R.id.tv_content1);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvContent.setText(content);
        tvContent2.setText(content);
        tvContent1.setText(content);
        tvMessage.setText(content);

        if (mAutoRefreshListView != null){
            mAutoRefreshListView.addHeaderView(view);
        }
    }

    //刷新列表
    public void refreshListView() {
        // Notifies the adapter only when the list exists, its adapter is a HeaderViewListAdapter
        // and the wrapped adapter is a ConversationAdapterEx; in every other case nothing happens.
        Observable.just(mAutoRefreshListView)
                .filter(new Func1<AutoRefreshListView, Boolean>() {
                    @Override
                    public Boolean call(AutoRefreshListView autoRefreshListView) {
                        // Tests the field rather than the emitted value, so a null list is stopped
                        // here before the casts below.
                        return mAutoRefreshListView != null
                                && mAutoRefreshListView.getAdapter() instanceof HeaderViewListAdapter;
                    }
                })
                .map(new Func1<AutoRefreshListView, HeaderViewListAdapter>() {
                    @Override
                    public HeaderViewListAdapter call(AutoRefreshListView autoRefreshListView) {
                        return (HeaderViewListAdapter)mAutoRefreshListView.getAdapter();
                    }
                })
                .filter(new Func1<HeaderViewListAdapter, Boolean>() {
                    @Override
                    public Boolean call(HeaderViewListAdapter adapter) {
                        return adapter.getWrappedAdapter() instanceof ConversationAdapterEx;
                    }
                })
                .subscribe(new Action1<HeaderViewListAdapter>() {
                    @Override
                    public void call(HeaderViewListAdapter adapter) {
                        ((ConversationAdapterEx) adapter.getWrappedAdapter()).notifyDataSetChanged();
                    }
                });
    }


}
