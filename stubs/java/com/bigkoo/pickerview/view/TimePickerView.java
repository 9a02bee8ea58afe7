// Stand-in for Android-PickerView com.bigkoo.pickerview.view.TimePickerView: wheels for the time fields
// the builder's type shows (WheelTime); 确定 reports the chosen time.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

public class TimePickerView extends BasePickerView {
    protected final WheelTime wheelTime;

    public TimePickerView(PickerOptions options) {
        super(options);
        wheelTime = new WheelTime(this, options.type, options.labels);
        wheelTime.setRangDate(options.startDate, options.endDate);
        wheelTime.setDate(options.date);
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(wheelTime.getTime(), submit);
        }
    }
}
