/*
 * Builds one selectable TextView per ILabel inside a wrapping layout and treats each view's
 * selected state as its checked state. labels and labelViews are filled in step, so index i of one
 * matches index i of the other. getCheckedLabelIds walks both lists together, and toggle uses that
 * count to enforce maxCheckCount before it flips a view. Each call to setLabels discards the
 * earlier views along with their checks.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow of checkable labels. A tap toggles a label; checking one more than the maximum is refused
 * and reported through onBeyondMaxCheckCount.
 */
public class LabelLayout extends WarpLinearLayout {

    public interface OnCheckChangeListener {
        void onCheckChanged(ILabel label, boolean isChecked);

        void onBeyondMaxCheckCount();
    }

    /**
     * Parallel to labelViews. setLabels is the only method that clears and refills the two lists,
     * which keeps their indexes aligned.
     */
    private final List<ILabel> labels = new ArrayList<>();
    private final List<TextView> labelViews = new ArrayList<>();
    /**
     * The default means no limit; a value of 0 refuses every check.
     */
    private int maxCheckCount = Integer.MAX_VALUE;
    private OnCheckChangeListener listener;

    public LabelLayout(Context context) {
        super(context);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list must not be null, or the loop throws. Every label starts unchecked, because new
     * views are not selected.
     */
    public void setLabels(List<ILabel> list) {
        removeAllViews();
        labels.clear();
        labelViews.clear();
        // Converted from 12 and 5 dp to pixels once, then used for every label.
        int padH = dp(12), padV = dp(5);
        for (final ILabel label : list) {
            final TextView tv = new TextView(getContext());
            tv.setText(label.getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setPadding(padH, padV, padH, padV);
            tv.setBackgroundResource(R.drawable.widget_label_bg);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own label and view, so a tap toggles only that
                    // entry.
                    toggle(label, tv);
                }
            });
            labels.add(label);
            labelViews.add(tv);
            addView(tv);
        }
    }

    public void setMaxCheckCount(int count) {
        maxCheckCount = count;
    }

    public void setOnCheckChangedListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Ids of the checked labels, in label order.
     */
    public List<String> getCheckedLabelIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            // The view's selected flag is the only record of whether a label is checked.
            if (labelViews.get(i).isSelected()) {
                ids.add(labels.get(i).getId());
            }
        }
        return ids;
    }

    private void toggle(ILabel label, TextView tv) {
        boolean check = !tv.isSelected();
        // Only a new check is limited, and unchecking always passes. Example: with a maximum of 3
        // and three labels checked, a tap on a fourth calls onBeyondMaxCheckCount and leaves that
        // label unselected.
        if (check && getCheckedLabelIds().size() >= maxCheckCount) {
            if (listener != null) {
                listener.onBeyondMaxCheckCount();
            }
            return;
        }
        tv.setSelected(check);
        if (listener != null) {
            listener.onCheckChanged(label, check);
        }
    }

    private int dp(int v) {
        // Example: at density 1.5, 5 dp is 7.5 and rounds to 8 px, where truncation would give 7.
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
