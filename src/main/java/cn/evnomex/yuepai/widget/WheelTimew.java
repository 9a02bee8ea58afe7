/*
 * Keeps six NumberPicker wheels and a Calendar in step. Every turn of a wheel reads all the wheels
 * into a Calendar, clamps it into the range, and rewrites each wheel's bounds, labels and value
 * from the result. Bounds narrow only at the range edges, e.g. the month wheel starts at the start
 * month only while the start year is picked. setRange needs to come before setPicked for the first
 * clamping pass to use the range.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * The wheels of TimePickerViews (year, month, day, hour, minute, second; hidden ones keep the
 * initial value), kept inside the start/end range as they turn.
 * <p>
 * In change mode (TimePickerViews.isChange) the hour wheel holds offsets 0-12 shown as 09-21
 * and the minute wheel holds 0/1 shown as 00/30; the picked Date carries those raw values, and
 * the caller shifts them (+9 hours, ":01" as ":30"). On the start day the hour wheel then starts
 * at {@link #hours}.
 */
public class WheelTimew {

    /**
     * Lowest hour offset on the first day in change mode; set before building, reset after.
     */
    public static int hours;

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;
    private static final int CHANGE_START_HOUR = 9, CHANGE_HOUR_COUNT = 13;

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final boolean change;
    private Calendar start;
    private Calendar end;
    /**
     * Set while update rewrites the wheels, so the change listener ignores any callback raised
     * meanwhile instead of starting a nested update.
     */
    private boolean updating;

    public WheelTimew(LinearLayout container, boolean[] type, String[] labels, boolean change) {
        this.change = change;
        Context context = container.getContext();
        container.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    if (!updating) {
                        update(fromWheels());
                    }
                }
            });
            wheels[i] = picker;
            TextView label = new TextView(context);
            label.setText(labels[i]);
            boolean shown = type[i];
            // Hidden wheels are still filled by update, so their values stay part of the picked
            // time.
            picker.setVisibility(shown ? View.VISIBLE : View.GONE);
            label.setVisibility(shown ? View.VISIBLE : View.GONE);
            container.addView(picker);
            container.addView(label);
        }
    }

    public void setRange(Calendar startDate, Calendar endDate) {
        this.start = startDate;
        this.end = endDate;
    }

    public void setPicked(Calendar date) {
        // The given date is cloned, so clamping never alters the caller's Calendar. Without a
        // date, the current time is used.
        update(date != null ? (Calendar) date.clone() : Calendar.getInstance());
    }

    public Date getTime() {
        return fromWheels().getTime();
    }

    private Calendar fromWheels() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[YEAR].getValue(), wheels[MONTH].getValue() - 1, 1);
        // The day is clamped to the chosen month, e.g. wheels at 2023/2/31 give 28 February.
        int day = Math.min(wheels[DAY].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, wheels[HOUR].getValue());
        c.set(Calendar.MINUTE, wheels[MINUTE].getValue());
        c.set(Calendar.SECOND, wheels[SECOND].getValue());
        return c;
    }

    private void update(Calendar c) {
        updating = true;
        if (change) {
            // Change mode clamps to the raw wheel ranges, e.g. 15:45 becomes offset 12 and slot 1.
            // The range is compared by day only, since hour and minute here are offsets, not a
            // clock time.
            c.set(Calendar.HOUR_OF_DAY, Math.min(c.get(Calendar.HOUR_OF_DAY), CHANGE_HOUR_COUNT - 1));
            c.set(Calendar.MINUTE, Math.min(c.get(Calendar.MINUTE), 1));
            if (start != null && dayKey(c) < dayKey(start)) {
                setDay(c, start);
            }
            if (end != null && dayKey(c) > dayKey(end)) {
                setDay(c, end);
            }
        } else {
            // Otherwise the whole instant is clamped, down to the millisecond.
            if (start != null && c.before(start)) {
                c.setTimeInMillis(start.getTimeInMillis());
            }
            if (end != null && c.after(end)) {
                c.setTimeInMillis(end.getTimeInMillis());
            }
        }
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        int h = c.get(Calendar.HOUR_OF_DAY);
        // Each flag requires the one before it, so a wheel is narrowed only when every larger unit
        // matches the range edge. E.g. with start 2024-05-10 14:20, the minute wheel starts at 20
        // only on 10 May 2024 with hour 14 picked.
        boolean sy = start != null && y == start.get(Calendar.YEAR);
        boolean ey = end != null && y == end.get(Calendar.YEAR);
        boolean sm = sy && m == start.get(Calendar.MONTH) + 1;
        boolean em = ey && m == end.get(Calendar.MONTH) + 1;
        boolean sd = sm && d == start.get(Calendar.DAY_OF_MONTH);
        boolean ed = em && d == end.get(Calendar.DAY_OF_MONTH);

        set(YEAR, start != null ? start.get(Calendar.YEAR) : y - 100, end != null ? end.get(Calendar.YEAR) : y + 100, y, null);
        set(MONTH, sy ? start.get(Calendar.MONTH) + 1 : 1, ey ? end.get(Calendar.MONTH) + 1 : 12, m, null);
        set(DAY, sm ? start.get(Calendar.DAY_OF_MONTH) : 1,
                em ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), d, null);
        if (change) {
            // Only the start day limits the offsets, using hours clamped to 0-12; the end day adds
            // no limit in this mode.
            int minHour = sd ? Math.max(0, Math.min(hours, CHANGE_HOUR_COUNT - 1)) : 0;
            String[] hourNames = new String[CHANGE_HOUR_COUNT];
            for (int i = 0; i < CHANGE_HOUR_COUNT; i++) {
                hourNames[i] = two(i + CHANGE_START_HOUR);
            }
            set(HOUR, minHour, CHANGE_HOUR_COUNT - 1, h, hourNames);
            set(MINUTE, 0, 1, c.get(Calendar.MINUTE), new String[]{"00", "30"});
        } else {
            set(HOUR, sd ? start.get(Calendar.HOUR_OF_DAY) : 0, ed ? end.get(Calendar.HOUR_OF_DAY) : 23, h, null);
            boolean sh = sd && h == start.get(Calendar.HOUR_OF_DAY);
            boolean eh = ed && h == end.get(Calendar.HOUR_OF_DAY);
            set(MINUTE, sh ? start.get(Calendar.MINUTE) : 0, eh ? end.get(Calendar.MINUTE) : 59, c.get(Calendar.MINUTE), null);
        }
        set(SECOND, 0, 59, c.get(Calendar.SECOND), null);
        updating = false;
    }

    /**
     * Sets a wheel's range and value; names, when given, label the values of the whole 0-based
     * range and the shown slice is taken from them.
     */
    private void set(int index, int min, int max, int value, String[] names) {
        NumberPicker p = wheels[index];
        // An empty range collapses to its minimum, so the wheel still holds one value.
        if (max < min) {
            max = min;
        }
        // Labels are cleared before the bounds change because the old array is sized for the old
        // range.
        p.setDisplayedValues(null);
        p.setMinValue(min);
        p.setMaxValue(max);
        String[] shown = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            // names is indexed by the value itself, so a slice from 3 to 12 of the hour names
            // shows 12 to 21.
            shown[i - min] = names != null ? names[i] : two(i);
        }
        p.setDisplayedValues(shown);
        p.setValue(Math.max(min, Math.min(max, value)));
    }

    private static int dayKey(Calendar c) {
        // Month is 0-11 and the day is at most 31, so the keys sort like dates, e.g. 10 May 2024
        // gives 20240410.
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static void setDay(Calendar c, Calendar from) {
        c.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
    }

    private static String two(int v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
