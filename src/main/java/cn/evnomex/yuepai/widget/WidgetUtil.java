/*
 * Static helpers that hide the soft keyboard and open pickerview dialogs for a date, a date-time,
 * sex, and one- to three-column option lists, then write the choice into a TextView or pass it to
 * a CallBack. Most pickers seed their starting position from a current value: date pickers parse
 * the TextView's text, and list pickers compare a given value with the option strings, falling
 * back to index 0 or to the passed number used as an index. Dates are written as "yyyy-MM-dd" and
 * date-times as "yyyy-MM-dd HH:mm". The callback interfaces at the end are how list choices come
 * back to callers.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WidgetUtil {

    /**
     * Picks a birth-style date between 50 years ago and today, showing only year, month and day
     * columns.
     */
    public static void selectDate(final Context context, final TextView textView) {
        hideSoftInput(context, textView);
        String date = textView.getText().toString();
        Calendar selectedDate = Calendar.getInstance();
        try {
            int year = 1990, month = 0, day = 1;
            // Text like "1995-06-20" gives year 1995, month 5 (Calendar months start at 0) and day
            // 20; text without "-" keeps the default 1990-01-01. If reading the text throws, the
            // error is printed and selectedDate keeps the current time.
            if (date != null && date.contains("-")) {
                year = Integer.valueOf(date.split("-")[0]);
                month = Integer.valueOf(date.split("-")[1]) - 1;
                day = Integer.valueOf(date.split("-")[2]);
                if (year == 0) {
                    year = 2000;
                    month = 1;
                    day = 1;
                }
            }
            selectedDate.set(year, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar nowDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The lower bound is today's month 50 years back, but it takes its day of month from the
        // preselected date, e.g. selected day 20 with today 2024-03-05 gives 1974-03-20.
        startDate.set(nowDate.get(Calendar.YEAR) - 50, nowDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is written back in the same "yyyy-MM-dd" form the next call
                // parses.
                textView.setText(getTime(date));
            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_9))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_9))
                .setOutSideCancelable(true)
                .setRangDate(startDate, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate);//设置选中时间
        timePickerBuilder.build().show();
    }

    /**
     * The picked label replaces the TextView text; the picker opens at its first option regardless
     * of the current text.
     */
    public static void selectSex(final Context context, final TextView textView) {
        hideSoftInput(context, textView);
        final List<String> range = Arrays.asList("男", "女");
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText(range.get(options1));
            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_9))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_9))
                .build();
        pickerView.setPicker(range);
        pickerView.show();
    }

    /**
     * 获取位置
     */
    private static int getPosition(String str, List<String> range) {
        // Returns the index of the first entry equal to str, or 0 when none matches; str must not
        // be null.
        int positon = 0;
        for (int i = 0; i < range.size(); i++) {
            if (str.equals(range.get(i))) {
                positon = i;
                break;
            }
        }
        return positon;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context, View view) {
        // Hides the keyboard using the given view's window token, and only when the input method
        // reports itself active.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    private static String getTimeHouse(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Adds nine hours, rolling the date forward when needed, e.g. 20:00 on the 1st becomes 05:00
     * on the 2nd.
     */
    public static Date setHourAdd9(Date startDate) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(startDate);
        ca.add(Calendar.HOUR, 9);
        return ca.getTime();

    }

    /**
     * Picks an appointment date-time from orderTime (or now) up to about ten years ahead, with
     * month, day, hour and minute columns and no year column.
     */
    public static void selectDate2(final Context context, final String orderTime, final TextView textView) {
        hideSoftInput(context, textView);
        String date = textView.getText().toString();
        Calendar selectedDate = Calendar.getInstance();
        try {
            int year = 2018, month = 0, day = 1, hour = 1, minute = 1;
            // Without "-" in the text the preselection defaults to 2018-01-01 01:01. If reading
            // the text throws, the error is printed and selectedDate keeps the current time.
            if (date.contains("-")) {
                year = Integer.valueOf(date.split("-")[0]);
                month = Integer.valueOf(date.split("-")[1]) - 1;
                day = Integer.valueOf(date.split("-")[2]);
                hour = Integer.valueOf(date.split(" ")[3]);
                minute = Integer.valueOf(date.split(":")[4]);
                if (year == 0) {
                    year = 2018;
                    month = 12;
                    day = 12;
                    hour = 12;
                    minute = 0;
                }
            }
            selectedDate.set(year, month, day, hour, minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar startDate = Calendar.getInstance();
        // A non-empty orderTime in "yyyy-MM-dd HH:mm" form becomes the earliest selectable time; a
        // null, empty or unparseable value leaves the start at now.
        if (null != orderTime && !"".equals(orderTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = null;
            try {
                strtodate = sdf.parse(orderTime);
                startDate.setTime(strtodate);

            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
        Calendar nowDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The upper bound is ten years from now in the current month, with day, hour and minute
        // copied from the preselected date.
        endDate.set(nowDate.get(Calendar.YEAR) + 10, nowDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY),
                selectedDate.get(Calendar.MINUTE));


        if (startDate.getTime() != null) {
            TimePickerViews.isChange = true;
            // Static state in TimePickerViews and WheelTimew is set before the picker is built,
            // passing startDate's hour on the 12-hour field Calendar.HOUR (0 to 11).
            WheelTimew.hours = startDate.get(Calendar.HOUR);
        }
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调


                // The chosen time is shifted forward nine hours before formatting, then a minute
                // of 01 is shown as 30, e.g. a result of "2018-05-01 19:01" is written as
                // "2018-05-01 19:30".
                String time = getTimeHouse(setHourAdd9(date));
                if (time.contains(":01")) {
                    time = time.replace(":01", ":30");
                }


                textView.setText(time);

            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setRangDate(startDate.getTime() != null ? startDate : nowDate, endDate)
                .setDate(selectedDate);//设置选中时间
        timePickerBuilder.build().show();
    }

    /**
     * Opens a one-column list without hiding the keyboard; the callback gets the chosen text and
     * its index.
     */
    public static void selectTimeStr(final Context context, final List<String> range, int select, final CallBack callBack) {

        String select1 = "" + select;
        // If an entry equals select written as text, select becomes that entry's index, and the
        // last such match wins; otherwise select itself is used as the index. Example: range
        // ["1","2","3"] with select 2 opens on index 1.
        for (int i = 0; i < range.size(); i++) {

            if (select1.equals(range.get(i)))
                select = i;

        }


        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                callBack.selected(range.get(options1), options1);
            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .build();

        pickerView.setPicker(range);
        pickerView.setSelectOptions(select);
        pickerView.show();
    }

    public static void selectCup(final Context context, final TextView textView, String select1, String select2, final CallBack callBack) {
        hideSoftInput(context, textView);
        List<String> range1 = new ArrayList<>();
        List<String> range2 = new ArrayList<>();
        List<String> range3 = new ArrayList<>();
        // Stepping the character code from 'A' by 5 while below 'Z' adds the decimal strings "65",
        // "70", "75", "80" and "85".
        for (int i = 'A'; i < 'Z'; i = i + 5) {
            range2.add(i + "");
        }
        range3.add("A");
        range3.add("B");
        range3.add("C");
        range3.add("D");
        range3.add("E");
        int select2Index = 0, select3Index = 0;
        for (int i = 0; i < range1.size(); i++) {
            if (select1.equals(range1.get(i)))
                select2Index = i;
            if (select2.equals(range1.get(i)))
                select3Index = i;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The result joins the second column's entry with the third column's letter, e.g.
                // options2 1 and options3 2 give "70C"; the position passed is options1.
                callBack.selected(range2.get(options2) + range3.get(options3), options1);
            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .build();

        pickerView.setNPicker(range1, range2, range3);
        pickerView.setSelectOptions(0, select2Index, select3Index);
        pickerView.show();
    }

    public static void selectHight(final Context context, final TextView textView, final List<String> range, int select, final CallBack callBack) {
        hideSoftInput(context, textView);
        String select1 = "" + select;
        // Matching starts at index 5, so entries 0 to 4 never match; if nothing matches, select is
        // used directly as the starting index.
        for (int i = 5; i < range.size(); i++) {

            if (select1.equals(range.get(i))) select = i;

        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                callBack.selected(range.get(options1), options1);
            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .build();

        pickerView.setPicker(range);
        pickerView.setSelectOptions(select);
        pickerView.show();
    }

    public static void selectAccer(final Context context, final TextView textView, final String[] range, int select, final CallBack callBack) {
        hideSoftInput(context, textView);
        String select1 = "" + select;
        // Same lookup as selectHight over an array: entries from index 5 on are compared with
        // select as text, else select is the index.
        for (int i = 5; i < range.length; i++) {

            if (select1.equals(range[i]))
                select = i;

        }


        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                callBack.selected(range[options1], options1);
            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .build();

        pickerView.setPicker(Arrays.asList(range));
        pickerView.setSelectOptions(select);
        pickerView.show();
    }

    public static void paiTime(final Context context, final TextView textView,
                               final String[] time, final String[] yaoyueTime, int select, final CallBack callBack) {
        hideSoftInput(context, textView);
        String select1 = "" + select;
        // Only the second column is searched, from index 5 on, yet the resulting index preselects
        // both columns.
        for (int i = 5; i < yaoyueTime.length; i++) {

            if (select1.equals(yaoyueTime[i]))
                select = i;

        }


        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The result is "first=second" from the two columns, and the position passed is
                // the second column's index.
                callBack.selected(time[options1] + "=" + yaoyueTime[options2], options2);
            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .build();

        pickerView.setNPicker(Arrays.asList(time), Arrays.asList(yaoyueTime), null);
        pickerView.setSelectOptions(select, select);
        pickerView.show();
    }


    public static void selectSign(final Context context, final TextView textView, String select1,
                                  String select2, String select3, final CallBack callBack) {
        hideSoftInput(context, textView);
        final List<String> range1 = new ArrayList<>();
        final List<String> range2 = new ArrayList<>();
        final List<String> range3 = new ArrayList<>();
        // Each column holds the 80 values "40" to "119", so index i stands for value 40 + i.
        for (int i = 40; i < 120; i++) {
            range1.add(i + "");
            range2.add(i + "");
            range3.add(i + "");
        }

        int select1a = 0, select2a = 0, select3a = 0;
        // Matching starts at index 5, so values "40" to "44" and unmatched values all leave index
        // 0, which is "40" anyway.
        for (int i = 5; i < range1.size(); i++) {
            if (select1.equals(range1.get(i)))
                select1a = i;
            if (select2.equals(range1.get(i)))
                select2a = i;
            if (select3.equals(range1.get(i)))
                select3a = i;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three values are joined with "-", e.g. indices 50, 25 and 45 give
                // "90-65-85"; the position passed is the first column's index.
                callBack.selected(range1.get(options1) + "-" + range2.get(options2) + "-" + range3.get(options3), options1);
            }
        })
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_e0c200))
                .build();

        pickerView.setNPicker(range1, range2, range3);
        pickerView.setSelectOptions(select1a, select2a, select3a);
        pickerView.show();
    }

    public interface TimeCallBack {
        void selected(String startTime, int start, int end);
    }

    /**
     * Used by the list pickers here: content is the chosen text and position is the index each
     * picker reports.
     */
    public interface CallBack {
        void selected(String content, int position);
    }

    public interface StringCallBack {
        void selected(String title, String content);
    }

    public interface PositionCallback {
        void selected(int position);
    }
}
