/*
 * Lets the user apply as a broker. The save button runs verify, which checks the phone and that at
 * least one of WeChat, area and model count is filled. It then posts all four fields through
 * applyBroker. The area text comes from a pick in AreaActivity, returned to onActivityResult under
 * SELECT_AREA. Success and failure both show a message and close the screen.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ApplyBrokerBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;
import cn.evnomex.yuepai.util.PlayUtil;

import java.util.HashMap;
import java.util.Map;

public class MangerApplyActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Request code that links the AreaActivity launch to its result handling.
     */
    public static final int SELECT_AREA = 0X03;
    @BindView(R.id.siteEt)
    TextView siteEt;
    @BindView(R.id.numEt)
    EditText numEt;
    @BindView(R.id.weChatEt)
    EditText weChatEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    /**
     * Area id from the last successful pick; siteEt shows the name derived from it.
     */
    String cityId;
    @Override
    protected void init() {
        super.init();
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify();
            }
        });

        siteEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, AreaActivity.class),SELECT_AREA);
            }
        });

    }

    private void verify(){
        String phoneStr = phoneEt.getText().toString().trim();
        String weChatStr = weChatEt.getText().toString().trim();
        String siteStr = siteEt.getText().toString().trim();
        String numStr = numEt.getText().toString().trim();
        // A non-empty number that fails the mobile check is rejected; an empty phone passes.
        if(!PlayUtil.isMobileNO(phoneStr) && !empty(phoneStr)){
            toast("请输入正确的手机号码");
            return;
        }
        // Rejects only when all three are empty; for example, a model count of "5" alone passes.
        if (weChatStr.equals("")&siteStr.equals("")&numStr.equals("")){
            toast("请正确填写内容");
            return;
        }
        // Blank fields are sent as empty strings, so all four keys are always in the request.
        Map<String, String> map = new HashMap<>();
        map.put("phone",phoneStr);
        map.put("wechatId",weChatStr);
        map.put("areaName",siteStr);
        map.put("modelNum",numStr);
        requestFactory.applyBroker(map, new ProgressSubscriber<ApplyBrokerBean>(new OnResponseListener<ApplyBrokerBean>() {
            @Override
            public void onSuccess(ApplyBrokerBean applyBrokerBean) {
                toast("申请成功");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
                finish();
            }

            @Override
            public void onCancel() {

            }
        },mContext,true));
    }
    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_manger_apply);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves siteEt and cityId unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_AREA:
                    cityId = data.getStringExtra("area_id");
                    // PlayUtil turns the returned id into the province and city name that the
                    // field shows.
                    siteEt.setText(PlayUtil.getProvinceCityName(cityId));
                    break;
            }
        }
    }
}
