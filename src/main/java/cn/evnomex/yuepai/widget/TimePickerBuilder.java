package cn.evnomex.yuepai.widget;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * The app's own time picker builder (its fork of the picker library's builder): same chainable
 * settings, builds a TimePickerViews, whose wheels follow the static TimePickerViews.isChange and
 * WheelTimew.hours hooks.
 */
public class TimePickerBuilder {

    final Context context;
    final OnTimeSelectListener listener;
    int submitColor = 0xFF333333;
    int cancelColor = 0xFF999999;
    /**
     * Year, month and day wheels are shown by default; hour, minute and second are hidden.
     */
    boolean[] type = {true, true, true, false, false, false};
    String[] labels = {"年", "月", "日", "时", "分", "秒"};
    Calendar startDate;
    Calendar endDate;
    Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    /**
     * Which wheels show: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // Stored as given. It needs at least six entries, because the wheels read indexes 0-5 in
        // the order year to second.
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // The labels follow the same order as setType's flags.
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * Either bound may be null, which leaves that side open. With no bounds the year wheel spans
     * 100 years either side of the value.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerViews build() {
        // TimePickerViews reads the static isChange right here, so it must be set before build().
        return new TimePickerViews(this);
    }
}
