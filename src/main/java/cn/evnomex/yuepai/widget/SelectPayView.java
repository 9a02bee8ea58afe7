/*
 * Lays out a caller-supplied list of SelectorItemView rows as children of this LinearLayout and
 * keeps one of them marked as selected. setSelectorItemViews adds the rows, gives each a click
 * handler and selects row 0. Clicking any other row goes through updatePosition, which swaps the
 * icon drawables of the new and previous rows, and then notifies the OnPositionChangeListener.
 * lastPosition is the state shared by the click handlers, updatePosition and getLastPosition. Each
 * row inflates one of two layouts, depending on whether it was given a pay-type image, and can
 * carry an optional third text with its own click callback.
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

public class SelectPayView extends LinearLayout {

    /**
     * The rows in index order. It is null until setSelectorItemViews(List) runs, and a non-null
     * value is what makes a second call throw.
     */
    private List<SelectorItemView> selectorItemViews;

    /**
     * Index of the selected row, or -1 when no row is selected yet; updatePosition uses -1 to skip
     * resetting a previous row.
     */
    private int lastPosition = -1;

    /**
     * Optional; it is checked for null before each notification, so selection still works without
     * one.
     */
    private OnPositionChangeListener onPositionChangeListener;

    public SelectPayView(Context context) {
        super(context);
    }

    public SelectPayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the stored list and the selected index so that setSelectorItemViews(List) may be
     * called again. Rows already added stay as children of this view.
     */
    public void setSelectorItemViews() {
        this.selectorItemViews = null;
        this.lastPosition = -1;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Stores the index without redrawing any row; the next updatePosition sets the row at this
     * index back to DEFAULT, so the value must be -1 or a valid index.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Throws if a list is already set (until the no-arg setSelectorItemViews clears it) or if the
     * argument is null or empty. Index i in the list is the position passed to updatePosition and
     * to the listener.
     */
    public void setSelectorItemViews(final List<SelectorItemView> selectorItemViews) {
        if (this.selectorItemViews != null) {
            throw new RuntimeException("不能重复设置！");
        } else if (selectorItemViews == null || selectorItemViews.size() < 1) {
            throw new RuntimeException("ItemView 的数量必须大于1！");
        } else {
            this.selectorItemViews = selectorItemViews;
            for (int i = 0; i < selectorItemViews.size(); i++) {

                SelectorItemView selectorItemView = selectorItemViews.get(i);
                addView(selectorItemView);

                // Copy of the loop index captured by the anonymous handler, which can only read a
                // final local.
                final int finalI = i;
                selectorItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the row that is already selected does nothing and fires no
                        // callback.
                        if (finalI == lastPosition) {
                            return;
                        }
                        updatePosition(finalI);
                        if (onPositionChangeListener != null) {
                            // Fired after the icons and lastPosition are updated, so
                            // getLastPosition already returns the new index inside the callback.
                            onPositionChangeListener.onItemSelect(finalI);
                        }
                    }
                });
            }
            //默认选择第1个
            updatePosition(0);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Before any list is set there are no rows to forward to, so only this view's own enabled
        // state changes.
        if (selectorItemViews == null) {
            return;
        }
        for (SelectorItemView selectorItemView : selectorItemViews) {
            selectorItemView.setEnabled(enabled);
        }
    }

    /**
     * Linear search by exact, case-sensitive title that returns the first match's index, or -1 for
     * null or empty input or no match. A list must be set first, because a non-empty title makes
     * the loop read the list without a null check.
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
     * Marks the new row first, then resets the old one. For example, with lastPosition 0 and
     * position 2, row 2 becomes PRESS, row 0 becomes DEFAULT and lastPosition becomes 2. If
     * position equals lastPosition, the row stays PRESS.
     */
    public void updatePosition(int position) {
        selectorItemViews.get(position).setStatus(SelectorItemView.PRESS);
        if (lastPosition != -1 && lastPosition != position) {
            selectorItemViews.get(lastPosition).setStatus(SelectorItemView.DEFAULT);
        }
        lastPosition = position;
    }

    public void setOnPositionChangeListener(OnPositionChangeListener onPositionChangeListener) {
        this.onPositionChangeListener = onPositionChangeListener;
    }

    public interface OnPositionChangeListener {
        void onItemSelect(int position);
    }

    /**
     * One selectable row holding a radio-style icon, a main title, an optional second and third
     * text, and an optional pay-type image; init fills the public view fields from the constructor
     * values.
     */
    public static class SelectorItemView extends LinearLayout {

        public String title2;
        public String title3;
        /**
         * Drawable resource id; 0, which the title-only constructor leaves in place, selects the
         * layout without the image.
         */
        public int image_pay_type;
        public String title;
        public View lineView2, lineView;
        public ImageView iv_pay_type;
        public TextView tvTitle;
        public TextView tvTitle2, tvTitle3;
        public ImageView ivIcon;
        public static final int PRESS = 1;
        public static final int DEFAULT = 2;

        /**
         * Run when the third text is clicked; only the six-argument constructor and
         * setOnClickListener3 assign it.
         */
        private OnClickListener3 onClickListener3;

        public SelectorItemView(Context context, int src, String title, String title2, String title3, OnClickListener3 onClickListener3) {
            super(context);
            this.image_pay_type = src;
            this.title = title;
            this.title2 = title2;
            this.title3 = title3;
            this.onClickListener3 = onClickListener3;
            init();
        }

        public SelectorItemView(Context context, int image_pay_type, String title) {
            super(context);
            this.title = title;
            this.image_pay_type = image_pay_type;
            init();
        }

        public SelectorItemView(Context context, String title) {
            super(context);
            this.title = title;
            init();
        }

        /**
         * Each constructor calls this after assigning its fields, because the layout choice and
         * the texts depend on them. Inflating with this row as the root attaches the layout to the
         * row, so root is the row itself and the lookups search its new children. A nonzero image
         * selects the _h layout and shows the image; otherwise the image view is hidden and
         * lineView2 is shown in place of lineView.
         */
        public void init() {
            View root;
            if (image_pay_type != 0) {
                root = LayoutInflater.from(super.getContext()).inflate(R.layout.view_selector_invite_pay_h, this);
            } else {
                root = LayoutInflater.from(super.getContext()).inflate(R.layout.view_selector_invite_pay, this);
            }
            iv_pay_type = (ImageView) root.findViewById(R.id.iv_pay_type);
            tvTitle = (TextView) root.findViewById(R.id.tv_title);
            tvTitle2 = (TextView) root.findViewById(R.id.tv_title2);
            tvTitle3 = (TextView) root.findViewById(R.id.tv_title3);
            ivIcon = (ImageView) root.findViewById(R.id.iv_icon);
            lineView2 = root.findViewById(R.id.lineView2);
            lineView = root.findViewById(R.id.lineView);

            if (image_pay_type != 0) {
                iv_pay_type.setImageResource(image_pay_type);
            } else {
                iv_pay_type.setVisibility(GONE);
                lineView2.setVisibility(VISIBLE);
                lineView.setVisibility(GONE);
            }

            tvTitle.setText(title);

            // Only the six-argument constructor sets title2 and title3; the other constructors
            // leave them null, so these branches are skipped and the layout's own text remains.
            if (!TextUtils.isEmpty(title2)) {
                tvTitle2.setText(title2);
            }
            if (!TextUtils.isEmpty(title3)) {
                tvTitle3.setText(title3);
                tvTitle3.setVisibility(VISIBLE);
                // The handler reads the field at click time, so a callback set later through
                // setOnClickListener3 is the one used.
                tvTitle3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener3.onClick3();
                    }
                });
            }

            // Every row starts with the unselected drawable; setStatus(PRESS) swaps it.
            ivIcon.setImageResource(R.drawable.place_order_round_n);

        }

        /**
         * Values other than PRESS and DEFAULT leave the icon unchanged.
         */
        public void setStatus(int status) {
            if (status == PRESS) {
                ivIcon.setImageResource(R.drawable.place_order_round_s);
            } else if (status == DEFAULT) {
                ivIcon.setImageResource(R.drawable.place_order_round_n);
            }
        }

        public interface OnClickListener3{
            void onClick3();
        }

        public void setOnClickListener3(OnClickListener3 onClickListener3) {
            this.onClickListener3 = onClickListener3;
        }
    }

}
