package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

/**
 * Empty/error state in the manner of QMUIEmptyView: an optional title, a detail line and an
 * optional button. show(...) fills and shows it; hide() hides it.
 */
public class REQMUIEmptyView extends LinearLayout {

    private TextView titleTv;
    private TextView detailTv;
    private Button button;

    public REQMUIEmptyView(Context context) {
        this(context, null);
    }

    public REQMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this, true);
        titleTv = findViewById(R.id.empty_view_title);
        detailTv = findViewById(R.id.empty_view_detail);
        button = findViewById(R.id.empty_view_button);
    }

    public void show(String title, String detail, String buttonText, OnClickListener onButtonClickListener) {
        setText(titleTv, title);
        setText(detailTv, detail);
        setText(button, buttonText);
        button.setOnClickListener(onButtonClickListener);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
