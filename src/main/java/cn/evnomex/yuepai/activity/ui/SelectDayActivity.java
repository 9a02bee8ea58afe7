/*
 * Lets the user pick weekdays and saves the choice to the server. The incoming schedule string of
 * day numbers 1 to 7 becomes zero-based row positions in dayNum. Row taps toggle positions in and
 * out of dayNum. The confirm button turns them back into 1-based numbers and sends them with
 * modelId through modelSet, returning RESULT_OK on success.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SelectDayActivity extends BaseToolbarActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    protected BaseQuickAdapter adapter;
    ArrayList<String> arrayList = new ArrayList<>();
    // 已选中的星期，按列表位置（0 为星期一）保存
    HashSet<Integer> dayNum = new HashSet<Integer>();
    String valueStr;

    String schedule;
    String modelId;

    @Override
    protected void init() {
        super.init();
        setTitleText("接拍时间");
        schedule = getIntent().getStringExtra("schedule");
        schedule = PlayUtil.getNotNull(schedule);
        modelId =  PlayUtil.getNotNull(getIntent().getStringExtra("modelId"));
        // Example: "1,3" gives dayNum {0, 2}, ticking Monday and Wednesday. A trailing comma, as
        // the confirm button produces, adds no piece because split drops trailing empty strings.
        // An empty or non-numeric piece in the middle makes Integer.decode throw.
        if(!"".equals(schedule)){
            String[] splitSchedule = schedule.split(",");
            for(int i = 0 ; i < splitSchedule.length ; i ++){
                dayNum.add(Integer.decode(splitSchedule[i]) - 1);
            }
        }

        // The toolbar's back button is hidden and has no listener, leaving confirm as the only
        // toolbar action.
        mIbLeft.setVisibility(View.GONE);
        mIbLeft.setOnClickListener(null);
        mTvRight.setTextColor(getResources().getColor(R.color.color_FFC004));

        setTvRightClick("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StringBuilder stringBuilder = new StringBuilder();

                // Each position becomes its 1-based day plus a comma, so {0, 2} gives "1,3,". The
                // order follows HashSet iteration, and an empty selection sends an empty string.
                for(Integer integer : dayNum){
                    stringBuilder.append((integer +1 )+",");
                }
                resetService(stringBuilder);

            }
        });
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.week_item) {

            @Override
            protected void convert(final BaseViewHolder helper, final String item) {
                helper.setText(R.id.day, item);
                int layoutPosition = helper.getLayoutPosition();
                ImageView imageView = helper.getView(R.id.imageView);
                // The image's tag mirrors whether the row is in dayNum. The click handler reads
                // that tag, not dayNum, to decide which way to toggle.
                if(dayNum.contains(layoutPosition)){
                    helper.getView(R.id.imageView).setTag("select");
                    imageView.setImageResource(R.drawable.yellow_good);
                }else{
                    helper.getView(R.id.imageView).setTag("unSelect");
                    imageView.setImageBitmap(null);
                }

                // Clicks are registered on the row container, so the handler receives that
                // container and looks up the image inside it.
                helper.addOnClickListener(R.id.rl_list_personal_data5);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    String tag = (String)view.findViewById(R.id.imageView).getTag();
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                    if(tag.equals("unSelect")){
                        imageView.setTag("select");
                        imageView.setImageResource(R.drawable.yellow_good);
                        dayNum.add(position);
                    }else{
                        if(dayNum.contains(position)){
                            // position is boxed and HashSet.remove takes an Object, so this
                            // removes the day value rather than an index.
                            dayNum.remove(position);
                        }
                        imageView.setTag("unSelect");
                        imageView.setImageBitmap(null);
                    }
            }
        });

        // Each name's list position is the zero-based day index used in dayNum, with Monday as 0.
        arrayList.clear();
        arrayList.add("星期一");
        arrayList.add("星期二");
        arrayList.add("星期三");
        arrayList.add("星期四");
        arrayList.add("星期五");
        arrayList.add("星期六");
        arrayList.add("星期日");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(1f));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setNewData(arrayList);
        recyclerView.setAdapter(adapter);

    }

    private void resetService(StringBuilder stringBuilder) {
        Map<String, String> params = new HashMap<>();
        params.put("schedule",stringBuilder.toString());
        params.put("modelId",modelId);
        requestFactory.modelSet(params, new ProgressSubscriber<NoDataResponseBean>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean data) {
                toast("修改成功");
                // RESULT_OK tells the opener that the schedule was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toast(errorMsg);
            }

            @Override
            public void onCancel() {
                toast("提交被取消了");

            }
        }, mContext, true));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_select_day);
    }

}
