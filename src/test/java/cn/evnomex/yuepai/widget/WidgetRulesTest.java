/*
 * Exercises four custom widgets in a bare activity: check limits and id order in LabelLayout, row
 * wrapping in WarpLinearLayout, the platform ids ModelSharePopWin reports, and the half-hour order
 * time picker from WidgetUtil.selectDate2. Each test drives its widget through real clicks, or
 * through measure and layout, then reads back state or callbacks.
 */
package cn.evnomex.yuepai.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.evnomex.yuepai.R;

/**
 * A plain Application is used, so the app's own Application class is not created for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void labelLayoutRefusesChecksBeyondMaxAndReportsIdsInLabelOrder() {
        LabelLayout layout = new LabelLayout(activity);
        // Ids 0, 1 and 2 go with names a, b and c; with at most two checked, a third check is
        // refused.
        layout.setLabels(Arrays.asList(new ILabel("0", "a"), new ILabel("1", "b"), new ILabel("2", "c")));
        layout.setMaxCheckCount(2);
        final List<String> events = new ArrayList<>();
        layout.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(ILabel label, boolean isChecked) {
                events.add(label.getName() + isChecked);
            }

            @Override
            public void onBeyondMaxCheckCount() {
                events.add("beyond");
            }
        });
        layout.getChildAt(2).performClick();
        layout.getChildAt(0).performClick();
        // Trace: c and a are checked, then b would be a third. So b gives onBeyondMaxCheckCount
        // and stays unchecked. Ids come back in label order, 0 before 2, not in click order.
        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList("0", "2"), layout.getCheckedLabelIds());
        // Unchecking c frees a slot, so b can now be checked and the ids become 0 and 1.
        layout.getChildAt(2).performClick();
        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList("ctrue", "atrue", "beyond", "cfalse", "btrue"), events);
        assertEquals(Arrays.asList("0", "1"), layout.getCheckedLabelIds());
    }

    @Test
    public void warpLinearLayoutWrapsChildrenThatDoNotFit() {
        WarpLinearLayout layout = new WarpLinearLayout(activity);
        // The expected gap between children, in rows and between rows, is 8dp in pixels.
        int gap = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            layout.addView(child, new ViewGroup.LayoutParams(100, 40));
        }
        // Two 100-pixel children plus one gap fit in this width, but the third would need another
        // gap and 100 with only 50 left. So it wraps to a second row at left 0, top 40 + gap, and
        // the height becomes two rows plus one gap.
        int width = 200 + gap + 50;
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, width, layout.getMeasuredHeight());
        assertEquals(40 + gap + 40, layout.getMeasuredHeight());
        assertEquals(100 + gap, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(40 + gap, layout.getChildAt(2).getTop());
    }

    @Test
    public void sharePopWinReportsPlatformIds() {
        ModelSharePopWin pop = new ModelSharePopWin(activity);
        final List<Integer> ids = new ArrayList<>();
        pop.setOnShareClickListener(new ModelSharePopWin.OnShareClickListener() {
            @Override
            public void onShareClickListener(int shareId) {
                ids.add(shareId);
            }
        });
        // Shown first so that isShowing can be checked. Share clicks leave it open, and only the
        // cancel button closes it.
        pop.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
        View content = pop.getContentView();
        for (int id : new int[]{R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_qzone}) {
            content.findViewById(id).performClick();
        }
        // Clicks in the order wechat, moments, qq, qzone report 2, 3, 4, 6.
        assertEquals(Arrays.asList(2, 3, 4, 6), ids);
        assertTrue(pop.isShowing());
        content.findViewById(R.id.share_cancel).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void orderTimePickerOffersHalfHoursFromNineAndShiftsThePick() {
        TextView text = new TextView(activity);
        // The pick starts from 2030-05-01 14:00 and is written back into text on submit.
        WidgetUtil.selectDate2(activity, "2030-05-01 14:00", text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectPickers(dialog.findViewById(R.id.time_picker_wheels), wheels);
        // Wheels are gathered depth first in layout order; the fourth is hours and the fifth
        // minutes.
        NumberPicker hour = wheels.get(3), minute = wheels.get(4);
        // start day: the 12-hour start hour (2) is the lowest offset, shown as 11
        assertEquals(2, hour.getMinValue());
        assertEquals("11", hour.getDisplayedValues()[0]);
        assertEquals(Arrays.asList("00", "30"), Arrays.asList(minute.getDisplayedValues()));
        // Hour value v shows as v + 9 (2 gives 11), so 8 is 17. Minute index 1 is 30, which gives
        // 17:30 on the start day.
        hour.setValue(8);
        minute.setValue(1);
        dialog.findViewById(R.id.time_picker_submit).performClick();
        assertEquals("2030-05-01 17:30", text.getText().toString());
        // The picker leaves this static state behind. Resetting it keeps later tests from starting
        // with a changed pick.
        TimePickerViews.isChange = false;
        WheelTimew.hours = 0;
    }

    /**
     * Walks the view tree depth first in child order, adding each NumberPicker it meets without
     * looking inside it.
     */
    private static void collectPickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
