/*
 * Lets the user pick one of two options for each shooting-service requirement and returns the
 * picks as one string. init reads a StatementBean list and an earlier answer string from the
 * intent. It marks matching options with "1"/"0" default flags, then binds the list to a
 * two-button row adapter. convert rebuilds each row's ChangeState and button styles from those
 * flags, and the child-click listener updates the flags and the state together. The commit button
 * joins the selected values and returns them only when every row has one.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ChangeState;
import cn.evnomex.yuepai.bean.StatementBean;
import cn.evnomex.yuepai.bean.StatementDetailBean;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.List;

public class ExecutorServiceActivity extends BaseToolbarActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    List<StatementBean> list;
    String valueStr;
    private String statementStr;
    /**
     * The filled (drawableF) and outlined (drawableD) rounded backgrounds are built once in
     * bindLayout and shared by every row's buttons, in both convert and the click listener.
     */
    QMUIRoundButtonDrawable drawableF;
    QMUIRoundButtonDrawable drawableD;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_executor_service);
        drawableF = new QMUIRoundButtonDrawable();
        drawableF.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.color_ffffc004)));
        drawableF.setCornerRadius(15);
        drawableF.setStrokeData(DensityUtil.dip2px(1), ColorStateList.valueOf(getResources().getColor(R.color.color_FFC004)));

        // The outlined style differs from the filled one only in its white fill; both have the
        // same 1dp yellow stroke and corner radius.
        drawableD = new QMUIRoundButtonDrawable();
        drawableD.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        drawableD.setCornerRadius(15);
        drawableD.setStrokeData(DensityUtil.dip2px(1), ColorStateList.valueOf(getResources().getColor(R.color.color_FFC004)));


    }

    @Override
    protected void init() {
        super.init();
        setTitleText("拍摄服务要求");

        // With no requirement list there is nothing to answer, so the screen closes without
        // setting a result, which the caller receives as RESULT_CANCELED. The return keeps the
        // rest of init from touching the list.
        list = (List<StatementBean>) getIntent().getSerializableExtra("statement");
        statementStr = getIntent().getStringExtra("statementStr");
        if (list == null || list.size() == 0) {
            finish();
            return;
        }
        // Preselect the options matching the previously chosen values
        if (!TextUtils.isEmpty(statementStr)) {
            // Entry i of the earlier answer is matched against row i's two option values, and a
            // match flips the flags so only that option carries "1". For example, an entry equal
            // to row 1's second option value sets row 1 to "0","1". An entry that matches neither
            // value leaves the row's flags as delivered.
            List<String> list2 = StringUtils.getStrList(statementStr);
            for (int i = 0; i < list.size(); i++) {
                if (list2.get(i).equals(list.get(i).getList().get(0).getValue())) {
                    list.get(i).getList().get(0).setDefault("1");
                    list.get(i).getList().get(1).setDefault("0");
                }
                if (list2.get(i).equals(list.get(i).getList().get(1).getValue())) {
                    list.get(i).getList().get(0).setDefault("0");
                    list.get(i).getList().get(1).setDefault("1");
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(1f));
        adapter = new BaseQuickAdapter<StatementBean, BaseViewHolder>(R.layout.paishe_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, StatementBean item) {
                // Each row reads options 0 and 1 of getList(), which feed firstBtn and doubleBtn.
                // Both buttons are registered as child clicks so the listener below receives them.
                helper.setText(R.id.problem1, item.getTitle());
                helper.setText(R.id.firstBtn, item.getList().get(0).getName()).addOnClickListener(R.id.firstBtn);
                helper.setText(R.id.doubleBtn, item.getList().get(1).getName()).addOnClickListener(R.id.doubleBtn);

                // Rebuilds the row's state from the defaults on every bind, so a row scrolled back
                // into view reflects its "1" default, which a click updates.
                if (item.getList().get(0).getDefault().equals("1")) {
                    ChangeState changeState = new ChangeState();
                    changeState.setSelect(true);
                    changeState.setState(item.getList().get(0).getValue());
                    item.setState(changeState);

                    // The chosen button gets white text and the filled drawable, the other gets
                    // yellow text and the outlined one. setBackgroundDrawable replaces the color
                    // background set just before it.
                    helper.setTextColor(R.id.firstBtn, getResources().getColor(R.color.white));
                    helper.getView(R.id.firstBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.firstBtn).setBackgroundDrawable(drawableF);

                    helper.setTextColor(R.id.doubleBtn, getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.doubleBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.doubleBtn).setBackgroundDrawable(drawableD);
                } else if (item.getList().get(1).getDefault().equals("1")) {
                    ChangeState changeState = new ChangeState();
                    changeState.setSelect(true);
                    changeState.setState(item.getList().get(1).getValue());
                    item.setState(changeState);
                    helper.setTextColor(R.id.doubleBtn, getResources().getColor(R.color.white));
                    helper.getView(R.id.doubleBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.doubleBtn).setBackgroundDrawable(drawableF);

                    helper.setTextColor(R.id.firstBtn, getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.firstBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.firstBtn).setBackgroundDrawable(drawableD);
                } else {
                    // With neither flag "1", the row gets an unselected state with an empty value.
                    // The commit loop skips such a row, so submission stays blocked until the user
                    // taps one of its buttons.
                    ChangeState changeState = new ChangeState();
                    changeState.setSelect(false);
                    changeState.setState("");
                    item.setState(changeState);

                    helper.setTextColor(R.id.doubleBtn, getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.doubleBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.doubleBtn).setBackgroundDrawable(drawableD);

                    helper.setTextColor(R.id.firstBtn, getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.firstBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                    helper.getView(R.id.firstBtn).setBackgroundDrawable(drawableD);
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StatementBean statementBean = (StatementBean) adapter.getItem(position);
                // The clicked row's buttons are fetched by position so their styles change in
                // place without rebinding the row.
                QMUIRoundButton firstBtn = (QMUIRoundButton) adapter.getViewByPosition(ExecutorServiceActivity.this.recyclerView, position, R.id.firstBtn);
                QMUIRoundButton doubleBtn = (QMUIRoundButton) adapter.getViewByPosition(ExecutorServiceActivity.this.recyclerView, position, R.id.doubleBtn);
                String state = "";

                switch (view.getId()) {
                    case R.id.firstBtn:
                        firstBtn.setTextColor(getResources().getColor(R.color.white));
                        firstBtn.setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                        firstBtn.setBackgroundDrawable(drawableF);

                        doubleBtn.setTextColor(getResources().getColor(R.color.color_ffffc004));
                        doubleBtn.setBackgroundColor(getResources().getColor(R.color.white));
                        doubleBtn.setBackgroundDrawable(drawableD);
                        // Both the flags and the state change. The flags let convert restore this
                        // choice when the row is rebound, and the state is what commit reads.
                        state = statementBean.getList().get(0).getValue();
                        statementBean.getList().get(0).setDefault("1");
                        statementBean.getList().get(1).setDefault("0");
                        break;
                    case R.id.doubleBtn:
                        doubleBtn.setTextColor(getResources().getColor(R.color.white));
                        doubleBtn.setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                        doubleBtn.setBackgroundDrawable(drawableF);

                        firstBtn.setTextColor(getResources().getColor(R.color.color_ffffc004));
                        firstBtn.setBackgroundColor(getResources().getColor(R.color.white));
                        firstBtn.setBackgroundDrawable(drawableD);
                        state = statementBean.getList().get(1).getValue();
                        statementBean.getList().get(0).setDefault("0");
                        statementBean.getList().get(1).setDefault("1");
                        break;
                }
                // An option with an empty value leaves the row's state as it was. getState() is
                // non-null here because convert sets a state in all three branches and a clicked
                // row has been bound.
                if (!"".equals(state)) {
                    statementBean.getState().setSelect(true);
                    statementBean.getState().setState(state);
                }
            }
        });
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueStr = "";
                StringBuilder builder = new StringBuilder();
                // Appends one value plus "|" per selected row in list order, so rows answered "A"
                // and "B" give "A|B|". valueStr is "" throughout the loop, so appending it adds
                // nothing.
                for (StatementBean statementBean : list) {
                    if (statementBean.getState() != null && statementBean.getState().getSelect()) {
                        builder.append(statementBean.getState().getState()).append("|");
                        builder.append(valueStr);
                    }
                }
                valueStr = builder.toString();
                // Every requirement must have a selection before submitting
                List<String> strList = StringUtils.getStrList(valueStr);
                // The number of entries StringUtils.getStrList yields for the joined string must
                // equal the row count. Otherwise a toast asks the user to complete the
                // requirements and the screen stays open.
                if (strList == null || strList.size() != list.size()) {
                    toast("请完善拍摄服务要求");
                    return;
                }

                // The answer goes back under the same "statement" key the list arrived under, now
                // holding the joined string rather than the list.
                setResult(RESULT_OK, new Intent().putExtra("statement", valueStr));
                finish();
            }
        });
    }

}
