/*
 * Drives the order flows end to end against the local ApiServer: a model confirms an order from
 * the order list, the photographer then completes it from the order detail screen, and a second
 * user cancels another order with a reason. Each test signs in through login, builds a fresh
 * MyOrderActivity, and uses rowView to reach a button in the row of a given order number.
 * Robolectric does not start activities by itself, so each started intent is read back and the
 * next screen is built from it by hand.
 */
package cn.evnomex.yuepai.booking;

import static cn.evnomex.yuepai.TestSupport.click;
import static cn.evnomex.yuepai.TestSupport.waitFor;
import static cn.evnomex.yuepai.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.TestSupport;
import cn.evnomex.yuepai.activity.mine.MyOrderActivity;
import cn.evnomex.yuepai.activity.ui.CancelOrderActivity;
import cn.evnomex.yuepai.activity.ui.OrderDetailActivity;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.util.SPUtils;

/** My orders by status, the detail, confirm (model) and complete (photographer) through order/do, cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private static final String ORDER = "20240601100002"; // 1001 booked model 201 (user 2001), waiting for confirmation
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, stopped in tearDown, so an order changed in one test does not
        // carry into the next.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the signed-in user id and identity; the first test calls it again before building a new
     * MyOrderActivity to switch from the model to the photographer.
     */
    private static void login(String userId, String identity) {
        SPUtils.put("user_id", userId);
        PaiApplication.identity = identity;
    }

    /** Opens 我的订单 and waits until the first tab (全部) lists this order; returns the view of `id` in its row. */
    static View rowView(MyOrderActivity a, String orderNo, int id) {
        // One-element array so the lambda passed to waitFor can hand the view back out.
        final View[] found = new View[1];
        waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.recycler_view);
            // Before the first answer arrives the list or its adapter may still be missing;
            // returning false makes waitFor try again.
            if (list == null || list.getAdapter() == null) return false;
            BaseQuickAdapter<OrderBean, ?> adapter = (BaseQuickAdapter<OrderBean, ?>) list.getAdapter();
            // Searches the adapter's data, not the views, so an order is found even when its row
            // is not on screen; if the number occurs twice, the last match wins.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (orderNo.equals(adapter.getData().get(i).getOrderNo())) {
                    list.scrollToPosition(i); // rows off the small screen have no views
                    // getViewByPosition gives null while the row is not bound yet, which keeps the
                    // wait going.
                    found[0] = adapter.getViewByPosition(list, i, id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void answerYes() {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.cancel)); // the dialogs' right button: 确认 / 确定
    }

    @Test
    public void modelConfirmsThenPhotographerCompletesFromTheDetail() {
        login("2001", "2");
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // For the model, the right status button of a waiting order reads 确认订单.
        TextView confirm = (TextView) rowView(mine, ORDER, R.id.tv_status_right);
        assertEquals("确认订单", confirm.getText().toString());
        click(confirm);
        assertEquals("您确定要确认订单么？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        answerYes();
        // rowView is called again on each poll because the list reloads after the confirm and
        // rebinds its rows.
        waitFor(() -> rowView(mine, ORDER, R.id.tv_status_right).getVisibility() != View.VISIBLE);

        // Now the booking photographer 1001 with identity 1, in a new order list.
        login("1001", "1");
        MyOrderActivity buyer = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        click(rowView(buyer, ORDER, R.id.titleLayout));
        // The row click only queues an intent; the detail screen is built from it on the next
        // line.
        Intent detailIntent = TestSupport.waitForStarted(buyer);
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        TextView complete = detail.findViewById(R.id.tv_status_right);
        // The button text is set only after the detail has loaded, so wait for it instead of
        // reading it at once.
        waitFor(() -> "完成订单".equals(complete.getText().toString()));
        assertEquals(ORDER, ((TextView) detail.findViewById(R.id.orderNumber)).getText().toString());
        click(complete);
        answerYes();
        // Completing closes the detail screen.
        waitFor(detail::isFinishing);

        // A new list loads the order afresh; a completed order shows 再来一单 in a separate button
        // slot.
        MyOrderActivity after = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> "再来一单".equals(((TextView) rowView(after, ORDER, R.id.tv_status_right_onmore)).getText().toString()));
    }

    @Test
    public void cancelWithAReason() {
        // User 1002 owns order 20240603100004, which can still be cancelled.
        login("1002", "1");
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View cancel = rowView(mine, "20240603100004", R.id.tv_status_left);
        assertEquals("取消订单", ((TextView) cancel).getText().toString());
        android.view.ViewGroup tags = (android.view.ViewGroup) rowView(mine, "20240603100004", R.id.label);
        assertEquals("自带服装", ((TextView) tags.getChildAt(0).findViewById(R.id.button)).getText().toString()); // a lone requirement, no "|"
        click(cancel);
        Intent intent = TestSupport.waitForStarted(mine);
        CancelOrderActivity c = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        // Confirming before a reason is chosen only shows a toast and stays on the screen.
        click(c.findViewById(R.id.tv_confirm));
        assertEquals("请选择取消原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        RadioGroup reasons = c.findViewById(R.id.rg_reason);
        assertEquals(4, reasons.getChildCount());
        // Picks the second of the four reasons; RadioGroup.check needs the child's id, not its
        // index.
        reasons.check(reasons.getChildAt(1).getId());
        click(c.findViewById(R.id.tv_confirm));
        waitForToast("订单已取消");
        // The cancel screen closes after the success toast.
        assertTrue(c.isFinishing());
    }
}
