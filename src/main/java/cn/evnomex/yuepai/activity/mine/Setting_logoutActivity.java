/*
 * Screen for asking that the account be closed: the user types text and submits it as a feedback
 * request tagged with type "logoff". action() opens it, bindLayout sets the layout and init shows
 * the toolbar with a title. A tap on the submit view calls commit only when the field is not
 * empty. A non-null success result shows a toast and closes the screen, while an error or a cancel
 * only shows a toast.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ReportBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

public class Setting_logoutActivity extends BaseToolbarActivity{

    public static void action(Context context){
        context.startActivity(new Intent(context,Setting_logoutActivity.class));
    }

    @BindView(R.id.et_logout)
    EditText editText;


    @Override
    protected void bindLayout() {
       setContentView(R.layout.activity_setting_logout);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
        setTitleText("账号注销");
    }

    @OnClick({ R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The check uses the raw text, so input made only of spaces still reaches commit,
                // which then trims it to an empty content value.
                if (!editText.getText().toString().equals("")){
                    commit();
                }
                break;
        }
    }

    private void commit() {//提交账号注销申请
        Map<String, String> params = new HashMap<>();
        params.put("content",editText.getText().toString().trim());
        params.put("type","logoff");
        // The result arrives through the listener callbacks below instead of a return value.
        requestFactory.feedback(params,
                new ProgressSubscriber<>(new OnResponseListener<ReportBean>() {
                    @Override
                    public void onSuccess(ReportBean data) {
                        // A null success result leaves the screen open and shows no toast.
                        if (data != null){
                            toast("提交成功，我们将尽快审核您的账号注销申请");
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onCancel() {
                        toast("网络请求被取消");
                    }
                }, mContext,true
                )
        );
    }


    @Override
    protected boolean isSystemBarTxtColorDarkMode() {
        // Returning true asks the base class for dark status-bar text on this screen.
        return true;
    }
}
