/*
 * init wires the button and fetches account/info with from=mine; the reply sets the state label
 * and button text through showState and fills the WeChat field. The button runs open, which checks
 * the trimmed id's length and posts it to account/edit, closing the screen on success. One button
 * serves both opening and, once open, re-saving the id, since both send publics "1" with the
 * current text.
 */
package cn.evnomex.yuepai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.PlayUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 开通闪联: a model opens the contact service, so that photographers who buy it receive her WeChat
 * id. Shows whether the service is open ({@code publics} "1") and the WeChat id from account/info;
 * opening saves the WeChat id with {@code publics} "1" through account/edit.
 */
public class OpenLinkActivity extends BaseToolbarActivity {
    private TextView tvOpenState;
    private EditText etWechat;
    private TextView tvOpen;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_open_link);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("开通闪联");
        tvOpenState = findViewById(R.id.tv_open_state);
        etWechat = findViewById(R.id.et_wechat);
        tvOpen = findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        // from=mine is the only parameter of the info request.
        Map<String, String> params = new HashMap<>();
        params.put("from", "mine");
        requestFactory.accountInfo(params, new ProgressSubscriber<>(new OnResponseListener<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean bean) {
                // Anything but exactly "1", null included, counts as not open.
                showState("1".equals(bean.getPublics()));
                etWechat.setText(PlayUtil.getNotNull(bean.getWechatId()));
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, mContext, true));
    }

    /**
     * Only the labels change; the click action is the same in both states.
     */
    private void showState(boolean opened) {
        tvOpenState.setText(opened ? "闪联服务已开通" : "闪联服务未开通");
        tvOpen.setText(opened ? "保存微信号" : "立即开通");
    }

    private void open() {
        // the same rule as the WeChat id asked for when a photographer's 闪联 is agreed to
        String wechat = etWechat.getText().toString().trim();
        // Length is taken after trimming, so "  abcd " counts 4 characters and is rejected, while
        // "abcde" passes.
        if (wechat.length() < 5) {
            toast("请输入正确微信号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("wechatId", wechat);
        // publics is always sent as "1"; this screen never turns the service off.
        params.put("publics", "1");
        requestFactory.accountEdit(params, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean bean) {
                toast("开通成功");
                // Closes without refreshing the state label.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onCancel() {
                toast("提交被取消了");
            }
        }, mContext, true));
    }
}
