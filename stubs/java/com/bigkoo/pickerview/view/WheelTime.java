// Stand-in for Android-PickerView com.bigkoo.pickerview.view.WheelTime: the year/month/day/hour/minute/
// second wheels of a time picker. Each field's bounds follow the range and the fields above it (the
// days of the chosen month, the start and end of the range); fields not shown keep the set date's value.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class WheelTime {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int[] values = new int[6];
    private int[] start;
    private int[] end;

    public WheelTime(BasePickerView picker, boolean[] type, final String[] labels) {
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            final int field = i;
            NumberPicker wheel = picker.addWheel();
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    String label = labels != null && field < labels.length && labels[field] != null ? labels[field] : "";
                    return (field >= 3 && value < 10 ? "0" + value : String.valueOf(value)) + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    values[field] = newVal;
                    refresh();
                }
            });
            wheels[i] = wheel;
        }
        setDate(null);
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        start = startDate != null ? fieldsOf(startDate) : null;
        end = endDate != null ? fieldsOf(endDate) : null;
        refresh();
    }

    /** Selects the date (now when null), kept inside the range. */
    public void setDate(Calendar date) {
        int[] f = fieldsOf(date != null ? date : Calendar.getInstance());
        System.arraycopy(f, 0, values, 0, 6);
        refresh();
    }

    /**
     * Builds a Date straight from the values; the library's WheelTime.getTime returns a formatted
     * date string, which its TimePickerView parses into the Date it reports.
     */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return c.getTime();
    }

    private static int[] fieldsOf(Calendar c) {
        int[] f = new int[6];
        for (int i = 0; i < 6; i++) {
            f[i] = c.get(FIELDS[i]);
        }
        f[1] += 1;
        return f;
    }

    private int naturalMax(int field) {
        switch (field) {
            case 0:
                return DEFAULT_END_YEAR;
            case 1:
                return 12;
            case 2:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[0], values[1] - 1, 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Recomputes every field's bounds from the top down and keeps each value within them. */
    private void refresh() {
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < 6; i++) {
            int min = i == 0 ? DEFAULT_START_YEAR : (i <= 2 ? 1 : 0);
            int max = naturalMax(i);
            if (atStart) {
                min = i == 0 ? start[0] : Math.max(min, start[i]);
            }
            if (atEnd) {
                max = i == 0 ? end[0] : Math.min(max, end[i]);
            }
            if (max < min) {
                max = min;
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == start[i];
            atEnd = atEnd && values[i] == end[i];
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                if (min > wheel.getMaxValue()) {
                    wheel.setMaxValue(max);
                    wheel.setMinValue(min);
                } else {
                    wheel.setMinValue(min);
                    wheel.setMaxValue(max);
                }
                wheel.setValue(values[i]);
            }
        }
    }
}
