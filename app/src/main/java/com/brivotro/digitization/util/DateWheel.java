/*
 * Builds bottom-anchored, full-width wheel-picker dialogs that write the user's choice into a
 * TextView as text. The text is a date and time ("yyyy-MM-dd HH:mm"), a date ("yyyy-MM-dd"), a
 * time of day ("HH:mm"), or one item from a given list. Each dialog method inflates its layout,
 * fills the wheels with zero-padded labels, preselects the current moment from Calendar, wires
 * cancel and confirm, and then shows and sizes the window. The two date dialogs share setDays
 * through the RLWheel_day, day and dayList fields, which rebuilds the day wheel whenever the year
 * or month changes. On confirm, the numeric prefix of each label is cut off and the parts are
 * joined into the text.
 */
package com.brivotro.digitization.util;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.digitization.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rd.uikit.RDFullDialog;
import rd.uikit.ios.wheel.RDWheel;

/**
 * Holds no dialog between calls: each show method builds a fresh dialog, so one instance can open
 * pickers repeatedly.
 */
public class DateWheel {
    /**
     * Used only to read the default display's width, so each dialog spans the screen.
     */
    private WindowManager win;//获取窗口信息
    private Context context;
    /**
     * Day wheel of the most recently opened date dialog. setDays always refills this one, so each
     * date method assigns it before its first setDays call.
     */
    private RDWheel RLWheel_day;
    /**
     * Length of the month last passed to setDays (28 to 31), or 0 if the month matched no case.
     */
    private int day = 0;
    /**
     * Shared by all dialogs and reused on every setDays call. When it is non-empty, a wheel was
     * filled before and gets cleared first.
     */
    private List<String> dayList = new ArrayList<>();

    /**
     * Both arguments are kept for the object's lifetime and used on every show call.
     */
    public DateWheel(Context context, WindowManager win) {
        this.context = context;
        this.win = win;
    }

    /**
     * Opens a year, month, day, hour and minute picker. Confirm writes text such as "2024-05-07
     * 09:30" into editText; cancel leaves it unchanged.
     */
    public void showTimeWheel(final TextView editText) {
        final RDFullDialog dialog = new RDFullDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.rl_view_wheel_time, null);

        final RDWheel RLWheel_year = (RDWheel) view.findViewById(R.id.wheel_year);
        final RDWheel RLWheel_month = (RDWheel) view.findViewById(R.id.wheel_month);
        final RDWheel RLWheel_hour = (RDWheel) view.findViewById(R.id.wheel_hour);
        final RDWheel RLWheel_min = (RDWheel) view.findViewById(R.id.wheel_min);
        RLWheel_day = (RDWheel) view.findViewById(R.id.wheel_day);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        List<String> yearList = new ArrayList<>();
        final List<String> monthList = new ArrayList<>();
        final List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();

        // 101 labels, from 2000年 to 2100年. The current-year index set below assumes the device
        // clock falls in this range.
        for (int i = 2000; i <= 2100; i++) {
            yearList.add(i + "年");
        }

        // Zero padding keeps each label's number in its first two characters, which the confirm
        // handler and setDays read with substring(0, 2).
        for (int i = 1; i <= 12; i++) {
            if (i <= 9) {
                monthList.add("0" + i + "月");
            } else {
                monthList.add(i + "月");
            }
        }

        // The index equals the hour (0 to 23), so HOUR_OF_DAY can be used directly as the
        // selection.
        for (int i = 0; i < 24; i++) {
            if (i <= 9) {
                hourList.add("0" + i + "时");
            } else {
                hourList.add(i + "时");
            }
        }

        // As with hours, the index equals the minute, so MINUTE selects the matching label.
        for (int i = 0; i < 60; i++) {
            if (i <= 9) {
                minList.add("0" + i + "分");
            } else {
                minList.add(i + "分");
            }
        }

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);//从零开始，选定月的索引
        // This local day shadows the field of the same name. It holds today's day of month, while
        // setDays overwrites the field with the month's length.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);


        RLWheel_year.setOffset(2);
        // Index i is the year 2000 + i, so the wheel opens on the current year.
        RLWheel_year.setSeletion(calendar.get(Calendar.YEAR) - 2000);
        RLWheel_year.setItems(yearList);
        RLWheel_month.setOffset(2);
        // Calendar.MONTH is zero-based and so are list positions, so March (2) selects "03月".
        RLWheel_month.setSeletion(month);
        RLWheel_month.setItems(monthList);
        RLWheel_hour.setOffset(2);
        RLWheel_hour.setSeletion(hour);
        RLWheel_hour.setItems(hourList);
        RLWheel_min.setOffset(2);
        RLWheel_min.setSeletion(min);
        RLWheel_min.setItems(minList);

        // Changing the month or the year rebuilds the day list so its length matches that month
        // of that year.
        RLWheel_month.setOnWheelViewListener(new RDWheel.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                setDays(RLWheel_year.getSeletedItem(), item);
            }
        });
        RLWheel_year.setOnWheelViewListener(new RDWheel.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                setDays(item, RLWheel_month.getSeletedItem());
            }
        });
        // Fills the day wheel once for the preselected year and month, so it has days before the
        // dialog is shown.
        setDays(RLWheel_year.getSeletedItem(), RLWheel_month.getSeletedItem());
        // Runs after setDays, which resets the selection to 0 on refills, so today's day is the
        // one selected. On the 15th this picks index 14, "15日".
        RLWheel_day.setSeletion(day - 1);


        RelativeLayout relative_cancel = (RelativeLayout) view.findViewById(R.id.relative_cancel);
        RelativeLayout relative_certain = (RelativeLayout) view.findViewById(R.id.relative_certain);
        relative_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relative_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the leading digits of each label: "2024年" gives 2024 and "05月" gives 05,
                // producing text like "2024-05-07 09:30".
                String time = RLWheel_year.getSeletedItem().substring(0, 4) + "-"
                        + RLWheel_month.getSeletedItem().substring(0, 2) + "-"
                        + RLWheel_day.getSeletedItem().substring(0, 2) + " "
                        + RLWheel_hour.getSeletedItem().substring(0, 2) + ":"
                        + RLWheel_min.getSeletedItem().substring(0, 2);
                dialog.dismiss();
                editText.setText(time);
            }
        });

        // Window attributes are applied after show(). They anchor the dialog at the bottom at the
        // display's full width, with no background drawable and no decor padding.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置对话框大小
        Display display = win.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Follows the same flow as showTimeWheel but without the hour and minute wheels. Confirm
     * writes a date such as "2024-05-07".
     */
    public void showDateWheel(final TextView editText) {
        final RDFullDialog dialog = new RDFullDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.rl_view_wheel_date, null);

        final RDWheel RLWheel_year = (RDWheel) view.findViewById(R.id.wheel_year);
        final RDWheel RLWheel_month = (RDWheel) view.findViewById(R.id.wheel_month);
        RLWheel_day = (RDWheel) view.findViewById(R.id.wheel_day);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        List<String> yearList = new ArrayList<>();
        final List<String> monthList = new ArrayList<>();

        for (int i = 2000; i <= 2100; i++) {
            yearList.add(i + "年");
        }

        for (int i = 1; i <= 12; i++) {
            if (i <= 9) {
                monthList.add("0" + i + "月");
            } else {
                monthList.add(i + "月");
            }
        }


        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);//从零开始，选定月的索引
        int day = calendar.get(Calendar.DAY_OF_MONTH);//所在月中选定天的日期

        RLWheel_year.setOffset(2);
        // Opens on the current year, as in showTimeWheel.
        RLWheel_year.setSeletion(calendar.get(Calendar.YEAR) - 2000);
        RLWheel_year.setItems(yearList);
        RLWheel_month.setOffset(2);
        RLWheel_month.setSeletion(month);
        RLWheel_month.setItems(monthList);

        RLWheel_month.setOnWheelViewListener(new RDWheel.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                setDays(RLWheel_year.getSeletedItem(), item);
            }
        });
        RLWheel_year.setOnWheelViewListener(new RDWheel.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                setDays(item, RLWheel_month.getSeletedItem());
            }
        });
        // As in showTimeWheel, the day list is built first and today's day is selected after it.
        setDays(RLWheel_year.getSeletedItem(), RLWheel_month.getSeletedItem());
        RLWheel_day.setSeletion(day - 1); //默认开始为0，所以-1


        RelativeLayout relative_cancel = (RelativeLayout) view.findViewById(R.id.relative_cancel);
        RelativeLayout relative_certain = (RelativeLayout) view.findViewById(R.id.relative_certain);
        relative_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relative_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three labels are joined here, so the result carries no time part.
                String time = RLWheel_year.getSeletedItem().substring(0, 4) + "-"
                        + RLWheel_month.getSeletedItem().substring(0, 2) + "-"
                        + RLWheel_day.getSeletedItem().substring(0, 2);
                dialog.dismiss();
                editText.setText(time);
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置对话框大小
        Display display = win.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Derives the month's length from the numeric prefixes of the year and month labels, then
     * refills RLWheel_day with that many zero-padded day labels. Both strings must start with a
     * four-digit year and a two-digit month, or parseInt throws.
     */
    private void setDays(String year, String month) {
        day = 0;
        year = year.substring(0, 4);
        month = month.substring(0, 2);
        boolean leapYear;
        // Gregorian rule: a year is leap if divisible by 4 but not by 100, or divisible by 400.
        // 2024 is leap. 2100, the last year in the list, is divisible by 100 but not by 400, so
        // February 2100 gets 28 days.
        if ((Integer.parseInt(year) % 4 == 0 && Integer.parseInt(year) % 100 != 0) || Integer.parseInt(year) % 400 == 0) {
            leapYear = true;
        } else {
            leapYear = false;
        }
        // There is no default case: a month outside 1 to 12 leaves day at 0, and the loop below
        // then adds no labels.
        switch (Integer.parseInt(month)) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                if (leapYear) {
                    day = 29;
                } else {
                    day = 28;
                }
        }
        // Skipped only while dayList is still empty, which is the first call in this object's
        // life. The wheel cleared is the current RLWheel_day, the one the calling dialog just
        // assigned.
        if (dayList.size() != 0) {
            RLWheel_day.clear();
            dayList.clear();
            // The selection goes back to the first day on every refill, so after a month or year
            // change the chosen day is always the 1st.
            RLWheel_day.setSeletion(0);
        }
        // Example: "2024年" with "02月" gives day 29 and the labels "01日" through "29日".
        for (int i = 1; i <= day; i++) {
            if (i <= 9) {
                dayList.add("0" + i + "日");
            } else {
                dayList.add(i + "日");
            }
        }
        // Offset and items are set again on every refill, since the wheel was cleared above.
        RLWheel_day.setOffset(2);
        RLWheel_day.setItems(dayList);
    }

    /**
     * Single-wheel picker over caller-supplied labels. Confirm copies the selected label unchanged
     * into editText, and no selection is preset.
     */
    public void showTextWheel(List<String> data, final TextView editText) {
        final RDFullDialog dialog = new RDFullDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.rl_view_wheel, null);

        final RDWheel RLWheel = (RDWheel) view.findViewById(R.id.wheel);
        RLWheel.setItems(data);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout relative_cancel = (RelativeLayout) view.findViewById(R.id.relative_cancel);
        RelativeLayout relative_certain = (RelativeLayout) view.findViewById(R.id.relative_certain);
        relative_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relative_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                editText.setText(RLWheel.getSeletedItem());
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display display = win.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Like the two-argument overload, except that after setting the text, confirm calls
     * callback.selected() and then callback.selectItem with the selected index. The callback is
     * used without a null check.
     */
    public void showTextWheel(List<String> data, final TextView editText,final DateWheel.YMDClickCallback callback) {
        final RDFullDialog dialog = new RDFullDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.rl_view_wheel, null);

        final RDWheel RLWheel = (RDWheel) view.findViewById(R.id.wheel);
        RLWheel.setItems(data);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout relative_cancel = (RelativeLayout) view.findViewById(R.id.relative_cancel);
        RelativeLayout relative_certain = (RelativeLayout) view.findViewById(R.id.relative_certain);
        relative_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relative_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                editText.setText(RLWheel.getSeletedItem());
                callback.selected();
                callback.selectItem(RLWheel.getSeletedIndex());
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display display = win.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Index 0 is a one-off entry, and indexes 1 to 7 are Monday to Sunday.
     */
    private List<String> weekList() {
        List<String> data = new ArrayList<>();
        data.add("执行一次");
        data.add("周一");
        data.add("周二");
        data.add("周三");
        data.add("周四");
        data.add("周五");
        data.add("周六");
        data.add("周日");
        return data;
    }

    /**
     * Uses the overload without a callback, so only the label text reaches the caller.
     */
    public void selectWeek(TextView textView) {
        showTextWheel(weekList(), textView);
    }

    /**
     * Hour-and-minute picker preset to the current time. Confirm writes text such as "09:05" into
     * textView.
     */
    public void getOneDayAtTime(final TextView textView) {
        final RDFullDialog dialog = new RDFullDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.rl_view_wheel_one_day, null);

        final RDWheel RLWheel_hour = (RDWheel) view.findViewById(R.id.hour);
        final RDWheel RLWheel_min = (RDWheel) view.findViewById(R.id.minute);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        final List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            if (i <= 9) {
                hourList.add("0" + i + "时");
            } else {
                hourList.add(i + "时");
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i <= 9) {
                minList.add("0" + i + "分");
            } else {
                minList.add(i + "分");
            }
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);


        RLWheel_hour.setOffset(2);
        // Index equals value for both wheels, so the current hour and minute select their own
        // labels.
        RLWheel_hour.setSeletion(hour);
        RLWheel_hour.setItems(hourList);
        RLWheel_min.setOffset(2);
        RLWheel_min.setSeletion(min);
        RLWheel_min.setItems(minList);


        RelativeLayout relative_cancel = (RelativeLayout) view.findViewById(R.id.relative_cancel);
        RelativeLayout relative_certain = (RelativeLayout) view.findViewById(R.id.relative_certain);
        relative_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relative_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-digit prefixes of "09时" and "05分" give "09:05".
                String time = RLWheel_hour.getSeletedItem().substring(0, 2) + ":"
                        + RLWheel_min.getSeletedItem().substring(0, 2);
                dialog.dismiss();
                textView.setText(time);
            }
        });

        // Same bottom-anchored, full-width window setup as the other dialogs, applied after
        // show().
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置对话框大小
        Display display = win.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.width = display.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Lets the callback overload of showTextWheel report a confirmed choice: selected() runs
     * first, then selectItem with the zero-based index in the shown list.
     */
    public interface YMDClickCallback {
        void selected();

        void selectItem(int position);
    }
}
