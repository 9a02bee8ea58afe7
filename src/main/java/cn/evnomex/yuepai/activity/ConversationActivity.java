/*
 * Shows the header of one chat. It reads targetId and the title from the launching intent's data
 * URI, asks the server for that target's IM info, and lets the reply decide what happens: the
 * yuepai entry and a chat-restriction notice are shown or hidden, or the screen closes. targetId
 * is shared by the request and by the yuepai click, which opens ModelDetailsActivity with it.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.bean.ImInfoBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ConversationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_yuepai)
    TextView yuepaiTv;
    @BindView(R.id.dialogue_tv)
    TextView dialogueTv;
    /**
     * Starts empty so the request and the click have a value when the intent has no data URI.
     * getQueryParameter can still set it to null when the URI lacks targetId.
     */
    private String targetId = "";

    @Override
    protected void bindLayout() {
        setContentView(R.layout.conversation);
    }

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        yuepaiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModelDetailsActivity.action(mContext,targetId);
            }
        });

        Intent intent = getIntent();

        // Values come only from the URI query, not from extras. For example,
        // ?targetId=42&title=Chat sets targetId to "42" and the title text to "Chat".
        if(intent.getData() != null){
            targetId = intent.getData().getQueryParameter("targetId");
            titleTv.setText(intent.getData().getQueryParameter("title"));
        }
        // Runs after the URI is read, so the request carries the parsed id and not the empty
        // default.
        getData();
    }

    private void getData() {
        Map<String,String> map = new HashMap<>();
        map.put("targetId",targetId);
        requestFactory.imInfo(map, new ProgressSubscriber<ImInfoBean>(new OnResponseListener<ImInfoBean>() {
            @Override
            public void onSuccess(ImInfoBean imInfoBean) {
                if(imInfoBean!=null){
                    setData(imInfoBean);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Any error closes the screen, so it never stays open without IM info.
                toast(message);
                finish();
            }

            @Override
            public void onCancel() {

            }
        },mContext,true));
    }

    private void setData(ImInfoBean imInfoBean) {
        // Only the exact string "1" shows the entry; null, empty or any other value hides it.
        if(!TextUtils.isEmpty(imInfoBean.getYuepai())&&imInfoBean.getYuepai().equals("1")){
            yuepaiTv.setVisibility(View.VISIBLE);
        }else {
            yuepaiTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(imInfoBean.getDialogue())){
            // "1" hides the notice, "0" shows it worded by identity, and "-1" closes the screen.
            // Empty or unknown values leave the notice as it was.
            switch (imInfoBean.getDialogue()){
                case "1":
                    //正常
                    dialogueTv.setVisibility(View.GONE);
                    break;
                case "0":
                    setDialogueTv(imInfoBean.getIdentity());
                    dialogueTv.setVisibility(View.VISIBLE);
                    break;
                case "-1":
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Identity "1", "2" or "3" each picks one notice text; any other value keeps the existing
     * text.
     */
    private void setDialogueTv(String dialogue){
        if (!TextUtils.isEmpty(dialogue)) {
            switch (dialogue) {
                case "1":
                    dialogueTv.setText("与摄影师达成订单后才可聊天哦~");
                    break;
                case "2":
                    dialogueTv.setText("模特成功接单后才可聊天哦~");
                    break;
                case "3":
                    dialogueTv.setText("成功接单后才可聊天哦~");
                    break;
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent after the framework's own pause handling.
        MobclickAgent.onPause(this);
    }
}
