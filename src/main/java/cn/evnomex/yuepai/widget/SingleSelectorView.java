/*
 * Follows the same single-choice pattern as SelectPayView but has no change listener.
 * setSelectorItemViews adds the given rows in order and wires each row's click to updatePosition.
 * updatePosition shows the clicked row's check icon and hides the previous one. lastPosition holds
 * the selected index, starting at -1, and no row is selected until a click or an explicit
 * updatePosition call.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

import java.util.List;

public class SingleSelectorView extends LinearLayout {

    /**
     * Can be set only once; a second setSelectorItemViews call throws, and this class has no
     * method to clear it.
     */
    private List<SelectorItemView> selectorItemViews;

    /**
     * -1 means nothing is selected; unlike in SelectPayView, setSelectorItemViews selects no
     * default row.
     */
    private int lastPosition = -1;

    public SingleSelectorView(Context context) {
        super(context);
    }

    public SingleSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Throws if a list is already set or if the argument is null or empty; index i in the list is
     * the position updatePosition receives.
     */
    public void setSelectorItemViews(List<SelectorItemView> selectorItemViews) {
        if(this.selectorItemViews!=null){
            throw new RuntimeException("不能重复设置！");
        }else if(selectorItemViews==null||selectorItemViews.size()<1){
            throw new RuntimeException("ItemView 的数量必须大于1！");
        }else {
            this.selectorItemViews = selectorItemViews;
            for (int i = 0; i < selectorItemViews.size(); i++) {

                SelectorItemView selectorItemView = selectorItemViews.get(i);
                addView(selectorItemView);

                final int finalI = i;
                selectorItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the row that is already selected is ignored.
                        if (finalI == lastPosition) {
                            return;
                        }
                        updatePosition(finalI);

                    }
                });        }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Must follow setSelectorItemViews, because the loop reads the list without a null check.
        for (SelectorItemView selectorItemView : selectorItemViews) {
            selectorItemView.setEnabled(enabled);
        }
    }

    /**
     * Returns the index of the first row whose title equals the argument, or -1 for null, empty or
     * unmatched titles.
     */
    public int getPosition(String title) {
        if (title == null || TextUtils.isEmpty(title)) {
            return -1;
        }
        for (int i = 0; i < selectorItemViews.size(); i++) {
            if (title.equals(selectorItemViews.get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For example, with row 1 selected, position 3 makes row 3's icon visible, hides row 1's and
     * sets lastPosition to 3.
     */
    public void updatePosition(int position) {
        selectorItemViews.get(position).setStatus(SelectorItemView.PRESS);
        if (lastPosition != -1 && lastPosition != position) {
            selectorItemViews.get(lastPosition).setStatus(SelectorItemView.DEFAULT);
        }
        lastPosition = position;
    }

    /**
     * A row with a title and a check icon that is visible only while the row is selected.
     */
    public static class SelectorItemView extends LinearLayout{

        public String title;

        public TextView tvTitle;
        public ImageView ivIcon;
        public static final int PRESS = 1;
        public static final int DEFAULT = 2;

        public SelectorItemView(Context context, String title) {
            super(context);
            this.title = title;
            init();
        }

        public void init() {
            // Inflating into this row attaches the view_selector layout as its children.
            View root = LayoutInflater.from(super.getContext()).inflate(R.layout.view_selector, this);
            tvTitle = root.findViewById(R.id.tv_title);
            ivIcon = root.findViewById(R.id.iv_icon);
            tvTitle.setText(title);
            // INVISIBLE rather than GONE keeps the icon's space in the layout while it is hidden.
            ivIcon.setVisibility(INVISIBLE);
        }

        /**
         * Any status other than PRESS hides the icon.
         */
        public void setStatus(int status) {
            ivIcon.setVisibility(status == PRESS ? VISIBLE : INVISIBLE);
        }
    }

}
