/*
 * Asks the user one single-choice question about their purpose. The options are loaded from the
 * server for the identity passed in the intent extra "flag". init starts the load, binds views and
 * wires the next button. The success callback then splits the server strings into per-identity
 * arrays, turns the chosen array into rows and installs the adapter. Tapping a row moves the
 * highlight and records whether its text is a disapproved answer. The next button then either
 * shows a warning dialog or saves the identity and opens the invitation screen.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.bean.LoadingBean;
import cn.evnomex.yuepai.bean.LoadingIntroBean;
import cn.evnomex.yuepai.bean.Model_czBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SelectIdenActivity extends BaseActivity implements View.OnClickListener {
    //身份标识 1、2、3
    String identity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.select_tv_title)
    TextView tvTitle;
    /**
     * One row per answer option; only element 0's oldSelect is used, as the index of the currently
     * highlighted row.
     */
    List<Model_czBean> model_czBeans;
    BaseQuickAdapter<Model_czBean, BaseViewHolder> adapter;
    Unbinder unbinder;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Each array holds the question at index 0, then the permitted options, then the disapproved
     * options, split from one comma-joined string.
     */
    String[] sheY;
    String[] manger;
    String[] mote;
    /**
     * Every disapproved option across all returned entries, so a tap can check membership without
     * knowing which identity it came from.
     */
    List<String> outStr = new ArrayList<String>();
    /**
     * Starts false while row 0 is highlighted by default, so pressing next without tapping a row
     * proceeds as an accepted answer.
     */
    boolean disapproval;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_selectiden);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);// 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(mContext);// 沉浸式状态栏文字颜色变色
        // A missing extra becomes the empty string, so the equals and switch checks below never
        // see null; the empty string falls through to the third array.
        identity = getIntent().getStringExtra("flag") == null ? "" : getIntent().getStringExtra("flag");//获取上页面身份标识
        getData();//获取相关的流程介绍
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void getData() {
        final HashMap<String, String> map = new HashMap<>();

        // tvTitle and recyclerView are used inside this callback, so the ButterKnife binding in
        // init must be in place by the time it runs.
        requestFactory.loading(map, new ProgressSubscriber<>(new OnResponseListener<LoadingBean>() {

            @Override
            public void onSuccess(LoadingBean bean) {
                if (bean != null) {
                    List<LoadingIntroBean> list = bean.getList();
                    // An empty list is routed to onError, which only shows a toast, so no rows are
                    // built.
                    if (list.size() == 0) {
                        onError(1, "failed");
                    } else {
                        outStr.clear();
                        // Entries 0, 1 and 2 feed identities 1, 2 and 3. Example: permission "a,b"
                        // and disapproval "c" give {question, a, b, c}, which is three selectable
                        // options.
                        sheY = ("您约拍模特的初衷是什么？" + "," + list.get(0).getPermission() + "," + list.get(0).getDisapproval()).split(",");
                        mote = ("您来到麻豆约拍的初衷是什么？" + "," + list.get(1).getPermission() + "," + list.get(1).getDisapproval()).split(",");
                        manger = ("您来到麻豆约拍的初衷是什么？" + "," + list.get(2).getPermission() + "," + list.get(2).getDisapproval()).split(",");
                        // Only the disapproval halves are collected, so a permitted text sets the
                        // flag only if it also appears among some disapproved options.
                        for (LoadingIntroBean loadingIntroBean : list) {
                            outStr.addAll(Arrays.asList(loadingIntroBean.getDisapproval().split(",")));
                        }
                        // Rows must exist before initData hands model_czBeans to the adapter.
                        initArrayList(identity);
                        initData();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
            }
        }, this, true));

    }

    /**
     * Picks the array for the identity: "1" and "2" select their own array, and any other value
     * uses the third. Each option after the question becomes a row carrying the question as title
     * and the option as text.
     */
    private void initArrayList(String identity) {
        model_czBeans = new ArrayList<>();
        String[] mou = {};
        if (identity.equals("1")) {
            mou = sheY;
        } else if (identity.equals("2")) {
            mou = mote;
        } else {
            mou = manger;
        }

        // Stops at length - 1 because index 0 is the question; {question, a, b, c} yields three
        // rows with texts a, b and c.
        for (int i = 0; i < mou.length - 1; i++) {
            Log.e("initData", mou[0]);
            Model_czBean model_czBean = new Model_czBean();
            model_czBean.setTitle(mou[0]);
            // to_next mirrors the identity number; for an identity other than 1, 2 or 3 it is not
            // set here.
            if (identity.equals("1")) {
                model_czBean.setTo_next(1);
                model_czBean.setOldSelect(0);
            } else if (identity.equals("2")) {
                model_czBean.setTo_next(2);
                model_czBean.setOldSelect(0);
            } else if (identity.equals("3")) {
                model_czBean.setTo_next(3);
                model_czBean.setOldSelect(0);
            }
            model_czBean.setText(mou[i + 1]);
            model_czBeans.add(model_czBean);
        }
        tvTitle.setText(mou[0]);
        Log.e("initData", "TAG__initData");
    }

    private void initView() {
        llNext.setOnClickListener(this);
    }


    private void initData() {
        Log.e("lpc", "initBeforeGetData");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // convert paints the highlight only for position 0, which matches the initial oldSelect of
        // 0.
        adapter = new BaseQuickAdapter<Model_czBean, BaseViewHolder>(R.layout.item_model_cz, model_czBeans) {
            @Override
            protected void convert(BaseViewHolder helper, Model_czBean item) {

                int position = helper.getLayoutPosition();

                helper.setText(R.id.tv_model_item, item.getText());
                Log.e("adapter", "adapterInit");

                if (position == 0) {
                    helper.setTextColor(R.id.tv_model_item, getResources().getColor(R.color.color_ffffff));
                    helper.setBackgroundRes(R.id.ll_model_item, R.drawable.shape_model_cz_f8b_15);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (model_czBeans.get(0) == null) return;
                // A tap on the row that is already highlighted is ignored. Otherwise the tapped
                // row gets the white highlight style and the row at oldSelect is reset to the
                // plain style. oldSelect then moves to the tapped position.
                if (model_czBeans.get(0).getOldSelect() != position) {
                    TextView t = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_model_item);
                    LinearLayout ll = (LinearLayout) adapter.getViewByPosition(recyclerView, position, R.id.ll_model_item);
                    t.setTextColor(getResources().getColor(R.color.color_ffffff));
                    ll.setBackgroundResource(R.drawable.shape_model_cz_f8b_15);
                    TextView ot = (TextView) adapter.getViewByPosition(recyclerView, model_czBeans.get(0).getOldSelect(), R.id.tv_model_item);
                    LinearLayout oLl = (LinearLayout) adapter.getViewByPosition(recyclerView, model_czBeans.get(0).getOldSelect(), R.id.ll_model_item);
                    ot.setTextColor(getResources().getColor(R.color.color_666666));
                    oLl.setBackgroundResource(R.drawable.shape_model_cz_fff_15);
                    model_czBeans.get(0).setOldSelect(position);
                    String text = model_czBeans.get(position).getText();
                    // With the example above, choosing "c" sets the flag and choosing "a" clears
                    // it.
                    if (outStr.contains(text)) {
                        disapproval = true;
                    } else {
                        disapproval = false;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_next:
                if (disapproval) {
                    disapprovalFun();
                } else {
                    // Identities 1, 2 and 3 each save the value to the cache and the
                    // application-wide field, then open InvitationActivity and close this screen.
                    // Any other value makes the button do nothing.
                    switch (identity) {
                        case "1": {
                            ACache.get(this).put("identity", identity);
                            PaiApplication.identity = identity;
                            startActivity(new Intent(this, InvitationActivity.class));
                            finish();
                            break;
                        }
                        case "2": {
                            ACache.get(this).put("identity", identity);
                            PaiApplication.identity = identity;
                            startActivity(new Intent(this, InvitationActivity.class));
                            finish();
                            break;
                        }
                        case "3": {
                            ACache.get(this).put("identity", identity);
                            PaiApplication.identity = identity;
                            startActivity(new Intent(this, InvitationActivity.class));
                            finish();
                            break;
                        }
                    }
                }
                break;
        }
    }

    private void disapprovalFun() {

        // Confirming dismisses the dialog and closes this activity; cancelling only dismisses it
        // and keeps the current selection.
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "警告", "您来麻豆约拍的目的不纯，我们不欢迎您，请自行卸载APP远离我们", "走就走", "点错了");
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
                finish();
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings created in init.
        unbinder.unbind();
    }
}
