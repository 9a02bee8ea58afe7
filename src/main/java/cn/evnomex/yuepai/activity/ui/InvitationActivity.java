/*
 * Screen for entering an invitation code, which is sent to the server as "brokerId" through
 * requestFactory.accountEdit. The "flag" extra picks the mode. When it is false, the back button
 * is hidden, and both the "跳过" button and a successful submit open NavigationActivity. When it is
 * true, the back button just closes the screen and no navigation happens.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

public class InvitationActivity extends BaseToolbarActivity {
    @BindView(R.id.invitation)
    EditText editText;
    @BindView(R.id.commit)
    TextView commit;

    /**
     * Copied from the "flag" intent extra, false by default, and read again in the request
     * callbacks.
     */
    boolean flag;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_invitation);
    }

    @Override
    protected void init() {
        // Read before the toolbar setup below, which branches on it.
        flag = getIntent().getBooleanExtra("flag",false);
        super.init();
        if (!flag) {
            mTvRight.setVisibility(View.VISIBLE);
            mIbLeft.setVisibility(View.GONE);
            mTvRight.setText("跳过");
            mTvRight.setTextColor(getResources().getColor(R.color.color_F8BA00));
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(InvitationActivity.this,NavigationActivity.class));
                    finish();
                }
            });
        }else {
            mIbLeft.setVisibility(View.VISIBLE);
            mIbLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        String accountId = editText.getText().toString().trim();
        // Compared after trimming, so input of only spaces is rejected too.
        if ("".equals(accountId)) {
            toast("请输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", accountId);
        requestFactory.accountEdit(map, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean responseBean) {
                // On success the screen closes in both modes; only when flag is false does it also
                // open NavigationActivity.
                if (!flag) startActivity(new Intent(InvitationActivity.this,NavigationActivity.class));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // On error, flag-false mode still opens NavigationActivity, but this screen stays
                // open and shows the server's message.
                if (!flag) startActivity(new Intent(InvitationActivity.this,NavigationActivity.class));
                toast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, mContext, true));
    }

}
