/*
 * Shows the comma-separated labels passed in the intent as checkable chips and returns the ones
 * the user checked. init splits the "flagStr" extra into ILabel entries and hands them to the
 * LabelLayout, capped at five checked. The confirm button maps the checked ids back to their names
 * and sends them back as the "flag" result before finishing.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.util.PlayUtil;
import cn.evnomex.yuepai.widget.ILabel;
import cn.evnomex.yuepai.widget.LabelLayout;

import java.util.ArrayList;
import java.util.List;

public class AddFlagActivity extends BaseToolbarActivity {
    String flagStr;

    @BindView(R.id.label_me) LabelLayout label_me;
    @BindView(R.id.isAddTv) TextView isAddTv;

    List<ILabel> labels = new ArrayList<>();
    int f = 1;
    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_add_flag);
    }

    @Override
    protected void init() {
        super.init();
        flagStr = PlayUtil.getNotNull(getIntent().getStringExtra("flagStr"));
        setTitleText("添加标签");

        setTvRightClick("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked ids come back in the layout's order, and each is matched to the
                // label with the same id. For example, labels "a,b,c" get ids "0","1","2", and
                // checking "0" and "2" yields "a,c," with a trailing comma.
                List<String> list=label_me.getCheckedLabelIds();
                StringBuilder flag = new StringBuilder();
                for (int i=0;i<list.size();i++){
                    for (int j=0;j<labels.size();j++){
                        if (labels.get(j).getId().equals(list.get(i))){
                            flag.append(labels.get(j).getName()+",");
                            break;
                        }
                    }
                }
                setResult(RESULT_OK,new Intent().putExtra("flag",flag.toString()));
                finish();
            }
        });
        // Clearing first keeps a second call to init from appending duplicate labels.
        labels.clear();
        String s[]=flagStr.split(",");
        for (int i=0;i<s.length;i++){
            // The array index becomes the id, so ids are unique and match the position in labels.
            labels.add(new ILabel(i+"",s[i]));
        }
        label_me.setLabels(labels);

        // A sixth check is refused and reported through onBeyondMaxCheckCount.
        label_me.setMaxCheckCount(5);
        label_me.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(ILabel label, boolean isChecked) {
            }

            @Override
            public void onBeyondMaxCheckCount() {
                AddFlagActivity.this.toast("最多选择五个标签");
            }
        });
    }

}
