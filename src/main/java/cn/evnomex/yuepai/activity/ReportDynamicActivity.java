/*
 * action starts the screen with the target id and the from tag; init reads both, turning missing
 * extras into empty strings, and fills the radio group with one button per entry of TYPES. report
 * requires a checked type and a non-empty trimmed description, then sends oppositeId, from, the
 * checked button's label as title, and the content to sys/report. Success closes the screen, and
 * an error only raises a toast.
 */
package cn.evnomex.yuepai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.net.OnResponseListener;
import cn.evnomex.yuepai.net.ProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报: reports a feed post ("new"), a homepage post ("home"), a model ("yuepai") or a chat
 * partner ("im") through sys/report. The id is the post's newsId, the modelId or the user id;
 * "from" tells the server which.
 */
public class ReportDynamicActivity extends BaseToolbarActivity {

    /**
     * Sent as the report title exactly as written; their order is the order of the radio buttons.
     */
    private static final String[] TYPES = {"恶意骚扰", "涉及色情", "诈骗", "政治", "侮辱", "其他"};

    private RadioGroup rgType;
    private EditText etContent;
    private String id;
    private String from;

    public static void action(Context context, String id, String from) {
        Intent intent = new Intent(context, ReportDynamicActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_report_dynamic);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("举报");
        // Null extras become "", so these two request values are never null.
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from") == null ? "" : getIntent().getStringExtra("from");
        rgType = findViewById(R.id.rg_type);
        etContent = findViewById(R.id.et_content);
        for (String type : TYPES) {
            RadioButton rb = new RadioButton(mContext);
            // Each button added at runtime needs its own id for RadioGroup to keep a single
            // selection and for getCheckedRadioButtonId to report it.
            rb.setId(View.generateViewId());
            rb.setText(type);
            rgType.addView(rb);
        }
        Button commit = findViewById(R.id.btn_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
    }

    private void report() {
        // With nothing checked the id is -1, findViewById returns null, and the check below
        // catches it.
        RadioButton checked = findViewById(rgType.getCheckedRadioButtonId());
        String content = etContent.getText().toString().trim();
        if (checked == null) {
            toast("请选择举报类型");
            return;
        }
        // Checked after the type, so a missing type is reported first even when the description is
        // also empty.
        if (empty(content)) {
            toast("请填写详细说明！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("oppositeId", id);
        params.put("from", from);
        // The title is the chosen label's text, for example "诈骗".
        params.put("title", checked.getText().toString());
        params.put("content", content);
        requestFactory.sysReport(params, new ProgressSubscriber<>(new OnResponseListener<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean bean) {
                toast("提交成功");
                finish();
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
}
