/*
 * Shows a confirmation screen after a complaint is submitted, with the complaint title and a
 * button that just closes it.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

public class ReportSuccessActivity extends BaseToolbarActivity {


    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_report_success);
    }

    /**
     * ReportActivity starts this after a successful submit, and it needs no extras.
     */
    public static void action(Context context){
        Intent intent = new Intent(context, ReportSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("投诉");

        findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
