/*
 * Shows the daily check-in screen: the user's streak, coin balance, seven-day reward row and task
 * list, all filled from one sign/info response. Tapping the sign button sends sign/do with today's
 * date unless the loaded data says today is already signed. A successful sign reloads sign/info so
 * every view updates. The last loaded response is kept in signInfoBean for that check.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.RewardBean;
import cn.evnomex.yuepai.bean.SignDayBean;
import cn.evnomex.yuepai.bean.SignInfoBean;
import cn.evnomex.yuepai.bean.TaskBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.DataUtils;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到：连续签到天数、萌币余额、七天签到奖励和每日任务（sign/info），点击签到按钮签到（sign/do）
 */
public class SignActivity extends BaseToolbarActivity {

    @BindView(R.id.iv_sign_info_head)
    RoundAngleImageView headIv;
    @BindView(R.id.iv_sign_info_day)
    TextView dayTv;
    @BindView(R.id.iv_sign_info_reward_amount)
    TextView rewardAmountTv;
    @BindView(R.id.iv_sign_info_amount)
    TextView amountTv;
    @BindView(R.id.rlv_sign_info)
    RecyclerView signInfoRv;
    @BindView(R.id.rlv_sign_info_task)
    RecyclerView taskRv;
    @BindView(R.id.sign_icon)
    ImageView sign_icon;
    @BindView(R.id.sign_rl)
    RelativeLayout sign_rl;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayouts;

    /**
     * Null until the first sign/info success; after that the tap handler reads its sign flag.
     */
    SignInfoBean signInfoBean;
    BaseQuickAdapter<RewardBean, BaseViewHolder> rewardAdapter;
    BaseQuickAdapter<TaskBean, BaseViewHolder> taskAdapter;

    public static void action(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_sign);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("每日签到");
        initView();
        getData();
    }

    private void initView() {
        // Seven columns, so the seven reward days fit in one row.
        signInfoRv.setLayoutManager(new GridLayoutManager(mContext, 7));
        rewardAdapter = new BaseQuickAdapter<RewardBean, BaseViewHolder>(R.layout.item_sign_reward) {
            @Override
            protected void convert(BaseViewHolder helper, RewardBean item) {
                // The amount gets a "+" prefix, so "5" shows as "+5".
                helper.setText(R.id.tv_num, "+" + item.getAmount());
                // Layout position is 0-based, so the first item reads 第1天.
                helper.setText(R.id.tv_day, "第" + (helper.getLayoutPosition() + 1) + "天");
                // Only a signed flag of "1" gets the highlighted background; every other value,
                // including null, gets the plain one.
                helper.setBackgroundRes(R.id.ll_bg, "1".equals(item.isSigned()) ? R.drawable.btn_bg_ffcoo4 : R.drawable.btn_bg_withe);
            }
        };
        signInfoRv.setAdapter(rewardAdapter);

        taskRv.setLayoutManager(new LinearLayoutManager(mContext));
        taskAdapter = new BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_sign_task) {
            @Override
            protected void convert(BaseViewHolder helper, TaskBean item) {
                // Task status "1" shows 已完成; any other value, including null, shows 未完成.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_num, "+" + item.getAmount() + "萌币")
                        .setText(R.id.tv_status, "1".equals(item.getStatus()) ? "已完成" : "未完成");
            }
        };
        taskRv.setAdapter(taskAdapter);
    }

    private void getData() {
        requestFactory.signInfo(new HashMap<String, String>(), new ProgressSubscriber<>(new OnResponseListener<SignInfoBean>() {
            @Override
            public void onSuccess(SignInfoBean bean) {
                // A null body changes nothing, and the views keep the previous data.
                if (bean != null) {
                    signInfoBean = bean;
                    setData(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure the screen keeps what it showed and only the server message appears.
                toast(message);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

    private void setData(SignInfoBean bean) {
        Glide.with(mContext).load(bean.getAvatar()).into(headIv);
        dayTv.setText("已连续签到" + bean.getDay() + "天");
        amountTv.setText("萌币余额：" + bean.getAmount());
        // Only the string "1" counts as signed today.
        boolean signed = "1".equals(bean.isSign());
        sign_icon.setImageResource(signed ? R.drawable.sign_icon_s : R.drawable.sign_icon_n);
        // The button shows today's reward: the first day of the seven not signed yet, or the
        // last signed one once today is done.
        String reward = "";
        // Trace with flags 1,1,0,...: if today is not signed, the loop keeps day 1's and then day
        // 2's amount, takes day 3's (the first unsigned day) and stops. If today is signed, it
        // stops at day 3 still holding day 2's amount. If all seven days are signed, the last
        // day's amount is kept. With an empty list, reward stays "".
        for (RewardBean rewardBean : bean.getReward()) {
            if (!"1".equals(rewardBean.isSigned())) {
                if (!signed) {
                    reward = rewardBean.getAmount();
                }
                break;
            }
            reward = rewardBean.getAmount();
        }
        // The newline splits the button into a status line and an amount line.
        rewardAmountTv.setText(signed ? "已签到\n+" + reward : "签到\n+" + reward);
        rewardAdapter.setNewData(bean.getReward());
        taskAdapter.setNewData(bean.getTask());
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.sign_rl:
                // If the data has not loaded yet, or says not signed, the request is sent and the
                // server decides.
                if (signInfoBean != null && "1".equals(signInfoBean.isSign())) {
                    toast("今天已经签到过了");
                } else {
                    signDay();
                }
                break;
            default:
                // Any other clicked view closes the screen.
                finish();
                break;
        }
    }

    private void signDay() {
        Map<String, String> map = new HashMap<>();
        // Today's date on the device's default time zone, as yyyy-MM-dd.
        map.put("date", DataUtils.dateFormat(new Date(), "yyyy-MM-dd"));
        requestFactory.signDay(map, new ProgressSubscriber<>(new OnResponseListener<SignDayBean>() {
            @Override
            public void onSuccess(SignDayBean response) {
                if (response != null) {
                    toast("签到成功，获得" + response.getAmount() + "萌币");
                }
                // Reloads even when the body is null, so the streak, balance and button show the
                // new state.
                getData();
            }

            @Override
            public void onError(int code, String message) {
                // On failure nothing is reloaded.
                toast(message);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }
}
