// Stand-in for Android-PickerView com.bigkoo.pickerview.view.OptionsPickerView: up to three columns
// of items, each on its own wheel; 确定 reports the chosen index of each column.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(View.GONE);
        }
    }

    /** One column. */
    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Up to three independent columns; a null or empty list leaves its column out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setColumn(0, options1Items);
        setColumn(1, options2Items);
        setColumn(2, options3Items);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        for (int i = 0; i < wheels.length; i++) {
            applySelection(i);
        }
    }

    private void setColumn(int column, List<T> items) {
        NumberPicker wheel = wheels[column];
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Every item shows as String.valueOf(item); the library's wheel shows
            // getPickerViewText() for items that implement IPickerViewData.
            texts[i] = String.valueOf(items.get(i));
        }
        // displayed values must never be shorter than the value range
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setVisibility(View.VISIBLE);
        applySelection(column);
    }

    private void applySelection(int column) {
        NumberPicker wheel = wheels[column];
        if (wheel.getVisibility() == View.VISIBLE) {
            wheel.setValue(Math.max(0, Math.min(selected[column], wheel.getMaxValue())));
        }
    }

    @Override
    protected void returnData(View submit) {
        int[] chosen = new int[3];
        for (int i = 0; i < wheels.length; i++) {
            chosen[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
        }
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(chosen[0], chosen[1], chosen[2], submit);
        }
    }
}
