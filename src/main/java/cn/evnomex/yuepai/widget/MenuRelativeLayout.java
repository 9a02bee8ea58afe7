/*
 * Inflates a menu row into itself and keeps its title view and red-dot view. Callers set the title
 * through setTvTitle and show or hide the dot through getHotRed.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import cn.evnomex.yuepai.R;

/**
 * One row of the Mine tab's server menu: title, hidden red dot, arrow.
 */
public class MenuRelativeLayout extends RelativeLayout {

    private final TextView tvTitle;
    private final QMUIRoundLinearLayout hotRed;

    public MenuRelativeLayout(Context context) {
        super(context);
        // With attachToRoot true, the row's views become children of this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_menu_item, this, true);
        tvTitle = findViewById(R.id.menu_title);
        hotRed = findViewById(R.id.menu_hot_red);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public QMUIRoundLinearLayout getHotRed() {
        return hotRed;
    }
}
