/*
 * Combines a day wheel and a string-list wheel, inflated from R.layout.single_array_picker, into
 * one date-and-hour picker. A selection on either wheel rebuilds the date with getDate, taking the
 * day from the day wheel and the hour parsed from the list item. It reports that date to the
 * DatePickListener, then schedules delayed checks that scroll the wheels back inside minDate and
 * maxDate. Styling comes from the DatePickLayout attribute set, and updatePicker copies it onto
 * both wheels. setArrayList must supply the hour items before getDate is called, because the hour
 * is read from them.
 */
package com.meltelix.homemaking.widget.pickview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltelix.homemaking.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class AskLeavingLayout extends LinearLayout {
    private DatePickLayout.DatePickListener listener;
    private WheelDatePicker daysPicker;
    private WheelArrayPicker arrayPicker;
    private View dtSelector;

    private int textColor;
    private int selectedTextColor;
    private int selectorColor;
    private int selectorHeight = 0;
    private int textSize;

    private boolean isCurved;
    private boolean isCyclic;
    private boolean mustBeOnFuture;

    /**
     * Bounds for the delayed checks. Either may be null, which turns that check off, and both are
     * compared at minute precision.
     */
    Date maxDate, minDate;

    final boolean IS_CYCLIC_DEFAULT = false;
    final boolean IS_CURVED_DEFAULT = false;
    final boolean MUST_BE_ON_FUTUR_DEFAULT = false;
    /**
     * Milliseconds that each bound check waits after a selection before it reads the wheels.
     */
    final int DELAY_BEFORE_CHECK_PAST = 200;

    private final int VISIBLE_ITEM_COUNT_DEFAULT = 5;
    private int visibleItemCount;

    /**
     * Pattern handed to DateFormat for the listener's text: short weekday, day, short month name,
     * then the hour in 24-hour form and two-digit minutes.
     */
    private final String FORMAT_24_HOUR = "EEE d MMM H:mm";


    public AskLeavingLayout(Context context) {
        this(context, null);
    }

    public AskLeavingLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskLeavingLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            // Without attrs, colours, text size, selector height and visible item count all stay 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DatePickLayout, defStyle, 0);

            textColor = typedArray.getColor(R.styleable.DatePickLayout_picker_textColor,
                    getResources().getColor(R.color.picker_default_text_color));

            selectedTextColor = typedArray.getColor(R.styleable.DatePickLayout_picker_selectedTextColor,
                    getResources().getColor(R.color.theme_color));

            selectorColor = typedArray.getColor(R.styleable.DatePickLayout_picker_selectorColor,
                    getResources().getColor(R.color.picker_default_selector_color));

            selectorHeight = typedArray.getDimensionPixelSize(R.styleable.DatePickLayout_picker_selectorHeight,
                    getResources().getDimensionPixelSize(R.dimen.wheelSelectorHeight));
            textSize = typedArray.getDimensionPixelSize(R.styleable.DatePickLayout_picker_textSize,
                    getResources().getDimensionPixelSize(R.dimen.text_size_big));
            isCurved = typedArray.getBoolean(R.styleable.DatePickLayout_picker_curved, IS_CURVED_DEFAULT);
            isCyclic = typedArray.getBoolean(R.styleable.DatePickLayout_picker_cyclic, IS_CYCLIC_DEFAULT);
            mustBeOnFuture = typedArray.getBoolean(R.styleable.DatePickLayout_picker_mustBeOnFuture, MUST_BE_ON_FUTUR_DEFAULT);

            visibleItemCount = typedArray.getInt(R.styleable.DatePickLayout_picker_visibleItemCount, VISIBLE_ITEM_COUNT_DEFAULT);
            typedArray.recycle();
        }


        inflate(context, R.layout.single_array_picker, this);
        daysPicker = findViewById(R.id.daysPicker);
        arrayPicker = findViewById(R.id.arrayPicker);
        dtSelector = findViewById(R.id.dtSelector);

        // The selector band behind the wheels takes its height from selectorHeight.
        ViewGroup.LayoutParams params = dtSelector.getLayoutParams();
        params.height = selectorHeight;
        dtSelector.setLayoutParams(params);

        daysPicker.setOnDaySelectedListener(new WheelDatePicker.OnDaySelectedListener() {
            @Override
            public void onDaySelected(WheelDatePicker picker, int position, String dayName, Date dayDate) {
                // The listener is called first and the check second, so the listener sees the
                // selected date even when the check later scrolls it back inside the bounds.
                updateListener();
                checkMinMaxDate(picker);
            }
        });
        // The hour wheel reports and is checked the same way.
        arrayPicker.setOnItemSelectedListener(new WheelArrayPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelArrayPicker picker, int position, Object item) {
                updateListener();
                checkMinMaxDate(picker);
            }
        });

        // Runs after findViewById, so both wheels exist when the styling is copied onto them.
        updatePicker();

        dtSelector.setBackgroundColor(selectorColor);
    }

    public void setArrayList(List<String> data) {
        // initAdapter ignores a null list, which leaves any earlier items in place.
        arrayPicker.initAdapter(data);
    }

    private void updatePicker() {
        if (daysPicker != null) {
            List<WheelPicker> wheelPickerList = Arrays.asList(daysPicker, arrayPicker);
            for (WheelPicker wheelPicker : wheelPickerList) {
                wheelPicker.setItemTextColor(textColor);
                wheelPicker.setSelectedItemTextColor(selectedTextColor);
                wheelPicker.setItemTextSize(textSize);
                wheelPicker.setVisibleItemCount(visibleItemCount);
                wheelPicker.setCurved(isCurved);
            }
        }
    }

    private void checkMinMaxDate(WheelPicker picker) {
        checkBeforeMinDate(picker);
        checkAfterMaxDate(picker);
    }

    private void updateListener() {
        Date currentDate = getDate();
        CharSequence dtString = DateFormat.format(FORMAT_24_HOUR, currentDate);
        if (listener != null) {
            listener.onDateChanged(dtString.toString(), currentDate);
        }
    }

    /**
     * Returns the day wheel's date with only HOUR_OF_DAY replaced, so every other field comes from
     * that date. For example, a list item "14:30" gives hour 14, and the 30 is not used.
     */
    public Date getDate() {
        int hour = arrayPicker.getCurrentHour();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(daysPicker.getCurrentDate());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }


    /**
     * Returns the index in the hour list, not the hour value itself.
     */
    public int getHourPosition() {
        return arrayPicker.getCurrentItemPosition();
    }

    /**
     * The check runs 200 ms later, after the wheel has settled. The day wheel is moved back to
     * minDate's day; on that day an earlier hour moves on to the next hour, or after the last one
     * to the next day, and the check runs again once the wheel stops.
     */
    private void checkBeforeMinDate(final WheelPicker picker) {
        picker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (minDate != null && isBeforeMinDate(getDate())) {
                    daysPicker.scrollTo(daysPicker.findIndexOfDate(minDate));
                    // The hour adjustment applies only when the day wheel's current position
                    // already equals minDate's index at this moment. Otherwise only the day scroll
                    // above is issued.
                    if (daysPicker.getCurrentItemPosition() == daysPicker.findIndexOfDate(minDate)) {
                        // Steps one hour item forward while another item remains, so position 3 of
                        // 5 moves to 4. At the last item, the day wheel moves forward one day
                        // instead.
                        if (arrayPicker.getCurrentItemPosition() + 1 < arrayPicker.getItemCount()) {
                            arrayPicker.scrollTo(arrayPicker.getCurrentItemPosition() + 1);
                        } else {
                            daysPicker.scrollTo(daysPicker.getCurrentItemPosition() + 1);
                        }
                    }
                }
            }
        }, DELAY_BEFORE_CHECK_PAST);
    }


    private void checkAfterMaxDate(final WheelPicker picker) {
        picker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (maxDate != null && isAfterMaxDate(getDate())) {
                    // Only the day wheel moves back to maxDate's day; the hour wheel stays where
                    // it is.
                    daysPicker.scrollTo(daysPicker.findIndexOfDate(maxDate));
                }
            }
        }, DELAY_BEFORE_CHECK_PAST);
    }

    /**
     * Seconds and milliseconds are zeroed on both sides, so only minutes count. A minDate of
     * 9:00:45 is therefore not later than a selection of 9:00.
     */
    private boolean isBeforeMinDate(Date currentDtDate) {
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.setTime(minDate);
        calendarMin.set(Calendar.MILLISECOND, 0);
        calendarMin.set(Calendar.SECOND, 0);

        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(currentDtDate);
        calendarCurrent.set(Calendar.MILLISECOND, 0);
        calendarCurrent.set(Calendar.SECOND, 0);

        return calendarCurrent.before(calendarMin);
    }

    /**
     * Uses the same minute-level comparison as isBeforeMinDate, against maxDate, so a selection in
     * the same minute as maxDate counts as inside the range.
     */
    private boolean isAfterMaxDate(Date currentDtDate) {
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.setTime(maxDate);
        calendarMax.set(Calendar.MILLISECOND, 0);
        calendarMax.set(Calendar.SECOND, 0);

        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(currentDtDate);
        calendarCurrent.set(Calendar.MILLISECOND, 0);
        calendarCurrent.set(Calendar.SECOND, 0);

        return calendarCurrent.after(calendarMax);
    }


    public void setListener(DatePickLayout.DatePickListener listener) {
        this.listener = listener;
    }


    /**
     * Takes effect from the next selection; setting the bound does not scroll anything.
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Like setMaxDate, this is only checked after the next selection on either wheel.
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }


    /**
     * A null argument is ignored. A date that findIndexOfDate cannot place (it returns -1) leaves
     * the day wheel unchanged. Only the day is selected; the hour wheel keeps its position.
     */
    public void selectDate(Calendar date) {
        if (date == null) return;
        Date dateToSelect = date.getTime();

        int index = daysPicker.findIndexOfDate(dateToSelect);
        if (index != -1) {
            daysPicker.setSelectedItemPosition(index);
        }
    }
}
