/*
 * Picks one end of a leave. newFragment stores the date bounds, the date to preselect and the type
 * (0 for start, any other value for end) in the arguments. onCreateView applies these to an
 * AskLeavingLayout that holds a day wheel and a half-day wheel. The type chooses both the title
 * and which hour labels fill the half-day wheel. OK hands the layout's date and half-day row to
 * the listener and closes the dialog, Cancel only closes it, and onStart pins the window to the
 * bottom through AreaFragment.showAtBottom.
 */
package com.meltelix.homemaking.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.widget.pickview.AskLeavingLayout;
import com.meltelix.homemaking.widget.pickview.WheelArrayPicker;
import com.meltelix.homemaking.widget.pickview.WheelDatePicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Bottom dialog picking one end of a leave: a day between the min and max dates, and a half-day
 * (period 0 morning, 1 afternoon). The start picker (type 0) gives each half-day's first hour, the
 * end picker (type 1) its last, so a leave of one half-day still ends after it starts.
 */
public class AskLeavingFragment extends DialogFragment {
    /**
     * The row index is the period: row 0 is morning and row 1 is afternoon, in both arrays.
     */
    private static final String[] START_PERIODS = {"8:00 上午", "14:00 下午"};
    private static final String[] END_PERIODS = {"12:00 上午", "18:00 下午"};
    private AskLeavingListener leavingListener;

    /**
     * currentDate sets both the preselected day and, through its hour, the preselected half-day.
     */
    public static AskLeavingFragment newFragment(Date minDate, Date maxDate, Date currentDate, int type) {
        AskLeavingFragment fragment = new AskLeavingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("minDate", minDate);
        bundle.putSerializable("maxDate", maxDate);
        bundle.putSerializable("currentDate", currentDate);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PickerStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.menu_animation);
        View view = inflater.inflate(R.layout.fragment_ask_leaving, container, false);
        // Only 0 means start; every other value is treated as end, for both the title and the
        // labels.
        int type = getArguments().getInt("type");
        Date minDate = (Date) getArguments().getSerializable("minDate");
        Date maxDate = (Date) getArguments().getSerializable("maxDate");
        // The Calendar uses the default time zone, so the hour test below reads local time.
        Calendar current = Calendar.getInstance();
        current.setTime((Date) getArguments().getSerializable("currentDate"));

        ((TextView) view.findViewById(R.id.txt_title)).setText(type == 0 ? "开始时间" : "结束时间");
        final AskLeavingLayout leavingLayout = view.findViewById(R.id.ask_leaving_layout);
        leavingLayout.setMinDate(minDate);
        leavingLayout.setMaxDate(maxDate);
        ((WheelDatePicker) leavingLayout.findViewById(R.id.daysPicker)).setDateRange(minDate, maxDate);
        leavingLayout.setArrayList(Arrays.asList(type == 0 ? START_PERIODS : END_PERIODS));
        leavingLayout.selectDate(current);
        ((WheelArrayPicker) leavingLayout.findViewById(R.id.arrayPicker))
                .setSelectedItemPosition(current.get(Calendar.HOUR_OF_DAY) < 12 ? 0 : 1);

        view.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; OK still closes the dialog without one.
                if (leavingListener != null) {
                    // getHourPosition is the half-day row, passed as the period.
                    leavingListener.onDateChanged(leavingLayout.getDate(), leavingLayout.getHourPosition());
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        AreaFragment.showAtBottom(this);
    }

    public void setLeavingListener(AskLeavingListener listener) {
        this.leavingListener = listener;
    }

    public interface AskLeavingListener {
        /**
         * @param date   the picked day at the half-day's hour
         * @param period 0 morning, 1 afternoon
         */
        void onDateChanged(Date date, int period);
    }
}
