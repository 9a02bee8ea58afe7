/*
 * Shows the order-complete layout and makes the toolbar visible after the base class setup has
 * run.
 */
package cn.evnomex.yuepai.activity.mine;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

public class PlaceAnOrderCompleteActivity extends BaseToolbarActivity {

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_place_an_order_complete);
    }

    @Override
    protected void init() {
        super.init();
        showToolBar(true);
    }

}
