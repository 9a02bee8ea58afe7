/*
 * Shows a coupon list and returns the user's choice to the screen that opened it. action packs the
 * coupons, the current pick and a hint into the intent and starts for a result. init unpacks them,
 * shows the hint and hosts a CouponListFragment built from the same list and pick.
 * setResult(CouponBean) sends the choice back under COUPON_BEAN_SELECT with RESULT_OK and closes
 * the screen.
 */
package cn.evnomex.yuepai.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.CouponBean;
import cn.evnomex.yuepai.fragment.CouponListFragment;

import java.util.ArrayList;

public class CouponListActivity extends BaseToolbarActivity {

    public static final String COUPON_BEAN_SELECT = "coupon_bean_select";
    /**
     * The caller's onActivityResult must match this request code to read COUPON_BEAN_SELECT from
     * the returned intent.
     */
    public static final int REQUEST_CODE = 132;
    ArrayList<CouponBean> couponBeanList;
    CouponBean currentSelectCouponBean;

    public static void action(Activity activity, ArrayList<CouponBean> couponBeanList, CouponBean currentSelectCouponBean, String hint) {
        Intent intent = new Intent(activity, CouponListActivity.class);
        intent.putExtra("couponBeanList", couponBeanList);
        intent.putExtra("currentSelectCouponBean", currentSelectCouponBean);
        intent.putExtra("couponTips", hint);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText("我的优惠券");

        // The extra keys here must match the ones written in action, or these fields come back
        // null.
        couponBeanList = (ArrayList<CouponBean>) getIntent().getSerializableExtra("couponBeanList");
        currentSelectCouponBean = (CouponBean) getIntent().getSerializableExtra("currentSelectCouponBean");

        String hint = getIntent().getStringExtra("couponTips");
        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        tvHint.setText("" + hint);
        ((Button) findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "no" button still reports RESULT_OK, but with a null coupon, so the caller
                // can't tell it from a pick by result code alone.
                setResult(null);

            }
        });

        // When the activity is recreated, the fragment manager restores the fragment already in
        // fl_list, so this check keeps a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_list) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_list, CouponListFragment.newInstance(couponBeanList, currentSelectCouponBean))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * This overload of the framework's setResult(int, Intent) also finishes, so each call ends the
     * screen.
     */
    public void setResult(CouponBean couponBean) {
        Intent intent = new Intent();
        intent.putExtra(COUPON_BEAN_SELECT, couponBean);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_coupon_list);
    }
}
