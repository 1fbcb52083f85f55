/*
 * Opens AskLeavingFragment under Robolectric with a range from today 15:00 to fifteen days later,
 * turns the hour wheel to a time before that start, runs the wheels' scrolling by hand, and checks
 * that the layout's date lands on tomorrow at 14:00.
 */
package com.meltelix.homemaking.widget.pickview;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.widget.dialog.AskLeavingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AskLeavingLayoutTest {

    @Test
    public void anHourTurnedBeforeTheMinimumMovesOnToTheNextHalfDayNotBeforeIt() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calendar min = Calendar.getInstance();
        min.set(Calendar.HOUR_OF_DAY, 15);
        min.set(Calendar.MINUTE, 0);
        Calendar max = (Calendar) min.clone();
        max.add(Calendar.DAY_OF_MONTH, 15);
        AskLeavingFragment picker = AskLeavingFragment.newFragment(min.getTime(), max.getTime(), min.getTime(), 0);
        picker.show(activity.getSupportFragmentManager(), "array_date");
        // show() commits the fragment transaction later; idling the main looper runs it, so
        // getView() has a view below.
        shadowOf(Looper.getMainLooper()).idle();
        AskLeavingLayout layout = picker.getView().findViewById(R.id.ask_leaving_layout);
        WheelDatePicker days = layout.findViewById(R.id.daysPicker);
        WheelArrayPicker hours = layout.findViewById(R.id.arrayPicker);

        // The user turns the hour wheel to today's morning; today's afternoon (14:00) is before
        // 15:00 too, so the picker ends on tomorrow afternoon.
        hours.setSelectedItemPosition(0);
        hours.onItemSelected(0, "8:00 上午");
        for (int i = 0; i < 6; i++) {
            // Six rounds of 500 ms move the main looper's clock by 3 seconds in all; computeScroll
            // steps each wheel's scrolling by hand, since nothing is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (WheelPicker wheel : new WheelPicker[]{hours, hours, days, days}) wheel.computeScroll();
        }
        Calendar picked = Calendar.getInstance();
        picked.setTime(layout.getDate());
        // min is moved on one day, to tomorrow 15:00, so its DAY_OF_YEAR is the day the picker
        // should land on.
        min.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(min.get(Calendar.DAY_OF_YEAR), picked.get(Calendar.DAY_OF_YEAR));
        assertEquals(14, picked.get(Calendar.HOUR_OF_DAY));
    }
}
