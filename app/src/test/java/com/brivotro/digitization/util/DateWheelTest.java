/*
 * Checks the date, time, hour and week pickers of DateWheel, the RDWheel they are built from, and
 * ActionSheetDialog under Robolectric. Each picker shows a dialog; the test turns its wheels by
 * index through the latest dialog and confirms, and the chosen value is written into a plain
 * TextView. Wheel indexes map to values by offset: year 2000 is index 0, while months, days, hours
 * and minutes follow their own values.
 */
package com.brivotro.digitization.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivotro.digitization.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rd.uikit.ios.wheel.RDWheel;

@RunWith(RobolectricTestRunner.class)
public class DateWheelTest {
    private Activity activity;
    private DateWheel dateWheel;
    private TextView text;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DateWheel takes the activity and its WindowManager; each show method then opens a dialog
        // that ShadowDialog exposes.
        dateWheel = new DateWheel(activity, activity.getWindowManager());
        text = new TextView(activity);
    }

    private static RDWheel wheel(int id) {
        return (RDWheel) ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Picks the year, then the month (set twice so the day list is always rebuilt), then the day. */
    private static void yearMonthDay(int year, int month, int day) {
        // The year wheel starts at 2000, so 2024 is index 24.
        wheel(R.id.wheel_year).setSeletion(year - 2000);
        wheel(R.id.wheel_month).setSeletion(month == 1 ? 1 : 0);
        wheel(R.id.wheel_month).setSeletion(month - 1);
        wheel(R.id.wheel_day).setSeletion(day - 1);
    }

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.relative_certain).performClick();
        // Confirming must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachWheelWritesItsTextAndFebruaryFollowsTheLeapYear() {
        dateWheel.showDateWheel(text);
        // Asking for day 31 in February 2024 still yields the 29th, the last day of that leap
        // month.
        yearMonthDay(2024, 2, 31);
        confirm();
        assertEquals("2024-02-29", text.getText().toString());
        dateWheel.showDateWheel(text);
        yearMonthDay(2024, 2, 29);
        wheel(R.id.wheel_year).setSeletion(23);// 2023: February has 28 days again
        // Index 28 would be the 29th, which February 2023 does not have, so the date stays at the
        // 28th.
        wheel(R.id.wheel_day).setSeletion(28);
        confirm();
        assertEquals("2023-02-28", text.getText().toString());

        // The time wheel adds hour and minute wheels, whose values are written zero-padded after
        // the date.
        dateWheel.showTimeWheel(text);
        yearMonthDay(2024, 2, 31);
        wheel(R.id.wheel_year).setSeletion(23);
        wheel(R.id.wheel_day).setSeletion(30);
        wheel(R.id.wheel_hour).setSeletion(9);
        wheel(R.id.wheel_min).setSeletion(5);
        confirm();
        assertEquals("2023-02-28 09:05", text.getText().toString());

        // Only hour and minute wheels are shown, with indexes equal to the values.
        dateWheel.getOneDayAtTime(text);
        wheel(R.id.hour).setSeletion(23);
        wheel(R.id.minute).setSeletion(0);
        confirm();
        assertEquals("23:00", text.getText().toString());

        dateWheel.selectWeek(text);
        wheel(R.id.wheel).setSeletion(3);
        confirm();
        assertEquals("周三", text.getText().toString());

        // Cancelling a text wheel leaves the TextView as it was.
        dateWheel.showTextWheel(Arrays.asList("甲", "乙"), text);
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_cancel).performClick();
        assertEquals("周三", text.getText().toString());
    }

    @Test
    public void wheelKeepsAnEarlySelectionAndReportsChanges() {
        RDWheel wheel = new RDWheel(activity);
        // An empty wheel reports an empty item, and a selection made before any items exist is
        // kept and applied once they arrive.
        assertEquals("", wheel.getSeletedItem());
        wheel.setSeletion(2);
        wheel.setItems(Arrays.asList("a", "b", "c", "d"));
        assertEquals("c", wheel.getSeletedItem());
        List<String> reported = new ArrayList<>();
        wheel.setOnWheelViewListener((index, item) -> reported.add(index + item));
        // An index past the end is ignored and reports nothing, so only index 3 reaches the
        // listener.
        wheel.setSeletion(9);
        wheel.setSeletion(3);
        assertEquals(Arrays.asList("3d"), reported);
        // Replacing the items with a shorter list moves the index back to 0.
        wheel.setItems(Arrays.asList("x"));
        assertEquals(0, wheel.getSeletedIndex());
    }

    @Test
    public void actionSheetItemReportsItsOneBasedPosition() {
        // The callback receives 2 for the second item, so positions count from 1; the click also
        // dismisses the sheet.
        List<Integer> which = new ArrayList<>();
        new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, which::add)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, which::add).show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) sheet.findViewById(R.id.lLayout_content);
        assertEquals("拍照", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        // Runs what the click posted before the callback and dismissal are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), which);
        assertFalse(sheet.isShowing());
    }
}
