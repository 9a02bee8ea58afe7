/*
 * action passes type, title and subtitle; initBeforeGetData reads them before the base class
 * builds the adapter and requests page 1. getData sends type and page to vip/more and hands
 * bean.getList() with the requested page to handleListData, while errors and cancels go to
 * handleError so the base class rolls back the page counter. Rows show only an image, and a tap
 * opens a web page, a homepage or a model detail screen depending on the item's type.
 */
package cn.evnomex.yuepai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.main.TestActivity;
import cn.evnomex.yuepai.bean.VipMoreBean;
import cn.evnomex.yuepai.bean.VipMoreLists;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员专区 更多: the whole list of one VIP-tab section (vip/more), opened from its 更多 link.
 */
public class VipMoreActivity extends BaseRecyclerViewActivity<VipMoreLists> {

    /**
     * Never null once initBeforeGetData has run; a missing extra becomes "".
     */
    private String type;

    public static void action(Context context, String type, String title, String subtitle) {
        Intent intent = new Intent(context, VipMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        context.startActivity(intent);
    }

    @Override
    protected void initBeforeGetData() {
        type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
        setTitleText(getIntent().getStringExtra("title"));
        String subtitle = getIntent().getStringExtra("subtitle");
        // The header is added only when a subtitle is given; it is inflated with llParent
        // supplying layout params but attached to topViewLayout.
        if (!empty(subtitle)) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.lay_vip_more_header, llParent, false);
            ((TextView) header.findViewById(R.id.tv_subtitle)).setText(subtitle);
            ((LinearLayout) findViewById(R.id.topViewLayout)).addView(header);
        }
    }

    @Override
    protected BaseQuickAdapter<VipMoreLists, BaseViewHolder> getAdapter() {
        // Each row loads imagePath with Glide, showing image_loading until the picture arrives.
        adapter = new BaseQuickAdapter<VipMoreLists, BaseViewHolder>(R.layout.item_vip_more) {
            @Override
            protected void convert(BaseViewHolder helper, VipMoreLists item) {
                Glide.with(mContext).load(item.getImagePath())
                        .apply(new RequestOptions().placeholder(R.drawable.image_loading))
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the tap with no action.
                VipMoreLists item = (VipMoreLists) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The same types as the cards of the VIP tab.
                switch (item.getType()) {
                    // Types other than these three cases do nothing, and a "link" item with an
                    // empty link does nothing either.
                    case "link":
                        if (!empty(item.getParams().getLink())) {
                            WebActivity.action(mContext, item.getParams().getLink());
                        }
                        break;
                    case "home":
                        TestActivity.action(mContext, item.getParams().getTargetId(), false);
                        break;
                    case "model":
                        ModelDetailsActivity.action(mContext, item.getParams().getModelId(), item.getParams().getCategory());
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected void getData(final int currentPage, boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // The page is sent as a decimal string, so page 2 goes out as "2".
        map.put("page", currentPage + "");
        requestFactory.vipMore(map, new ProgressSubscriber<>(new OnResponseListener<VipMoreBean>() {
            @Override
            public void onSuccess(VipMoreBean bean) {
                // A null bean skips handleListData, so the spinner and load-more footer are not
                // reset on that path.
                if (bean != null) {
                    handleListData(bean.getList(), currentPage);
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
                // handleError rolls back a load-more page so the next scroll retries it.
                handleError();
            }

            @Override
            public void onCancel() {
                // A cancel rolls back the page counter like an error, but shows no toast.
                handleError();
            }
        }, mContext, false));
    }
}
