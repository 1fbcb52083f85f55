package com.meltelix.homemaking.widget.pickview;

import java.util.Date;

/**
 * Holds the listener type AskLeavingLayout reports its picked date through.
 */
public class DatePickLayout {

    /**
     * The outer class has no members and only names this listener.
     */
    public interface DatePickListener {
        /**
         * @param displayed the date formatted for display
         * @param date      the picked date
         */
        void onDateChanged(String displayed, Date date);
    }
}
