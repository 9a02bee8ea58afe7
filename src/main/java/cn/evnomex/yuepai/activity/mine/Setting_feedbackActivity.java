/*
 * Lets the user type feedback and submit it. Tapping submit sends the trimmed text through
 * requestFactory.feedback. On a non-null reply, a dialog confirms receipt and closes the screen
 * when its button is pressed; errors and cancellation only show a toast.
 */
package cn.evnomex.yuepai.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ReportBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

public class Setting_feedbackActivity extends BaseToolbarActivity {


    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;


    /**
     * 意见反馈
     */

    public static void action(Context context) {
        context.startActivity(new Intent(context, Setting_feedbackActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_setting_feedback);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("意见反馈");
    }


    @Override
    protected boolean isSystemBarTxtColorDarkMode() {
        return true;
    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Nothing is sent when the field is empty; otherwise commit reads the text again
                // on its own.
                if (etFeedback.getText().toString().equals("")) return;
                commit();
        }
    }

    private void commit() {
        Map<String, String> map = new HashMap<>();
        // Leading and trailing whitespace is removed from the text before it is sent.
        map.put("content", etFeedback.getText().toString().trim());
        requestFactory.feedback(map, new ProgressSubscriber<>(new OnResponseListener<ReportBean>() {
            @Override
            public void onSuccess(ReportBean reportBean) {
                // A null reply shows no dialog and leaves the screen open; in this class, only the
                // dialog's button finishes the activity.
                if (reportBean != null) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("意见反馈成功，我们将及时跟进解决。\n若紧急可直接联系客服反馈~")
                            .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onCancel() {
                // Cancellation shows a fixed toast, while onError shows the message passed in with
                // the error.
                toast("网络请求被取消");
            }
        }, mContext, true));
    }
}
