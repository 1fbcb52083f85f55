/*
 * Loads a month's attendance summary and the details of a single day, and caches both so that
 * moving between months and days does not repeat requests. The last requested year and month and
 * the selected calendar day are kept in fields. Callbacks compare against these fields, so a late
 * reply only updates the view when it still matches the current selection. refresh drops the
 * current month and every cached day and then loads both again. The loading indicator is switched
 * on in onStart and off in onFinish of each request.
 */
package com.meltelix.homemaking.ui.presenter2;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.meltelix.homemaking.data.bean.AttendanceInfoResp;
import com.meltelix.homemaking.ui.LoadingObserver;
import com.meltelix.homemaking.ui.model.AttendanceApi;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.AttendanceView;
import com.meltelix.homemaking.widget.calendarview.Calendar;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import jsc.kit.retrofit2.response.BaseResponse;

public class AttendancePresenter extends BasePresenter<AttendanceApi, AttendanceView> {

    /**
     * The day currently selected in the view; loadCalendar callbacks compare bookTime against it.
     */
    private Calendar calendar;
    // Attendance summaries cached by year and month (year * 100 + month)
    private SparseArray<AttendanceInfoResp> attendanceCache = new SparseArray<>();
    // Day details cached by book time
    private HashMap<String, Calendar> calendarCache = new HashMap<>();
    /**
     * Both stay 0 until loadAttendance first runs, and refresh does nothing while either is 0.
     */
    private int month;
    private int year;

    public AttendancePresenter(@NonNull AttendanceView view) {
        super(new AttendanceApi(), view);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void reloadCalendar(String bookTime) {
        // Removing the entry first forces loadCalendar to send a request instead of answering from
        // the cache.
        calendarCache.remove(bookTime);
        loadCalendar(bookTime);
    }

    public void refresh() {
        if (year > 0 && month > 0) {
            // Only the current month's summary is dropped. Other months keep their cached
            // summaries, while every cached day is cleared.
            attendanceCache.remove(year * 100 + month);
            calendarCache.clear();
            loadAttendance(year, month);
            if (calendar != null) {
                // Reloads the selected day only when a calendar is set; with no selection, the day
                // cache is simply left empty.
                loadCalendar(calendar.getBookTimeStr());
            }
        }
    }

    public void loadAttendance(final int year, final int month) {
        // Stored before the request so that the callback can tell whether this month is still the
        // one on screen.
        this.year = year;
        this.month = month;
        if (attendanceCache.get(year * 100 + month) != null) {
            // A cache hit answers at once with no request and no loading indicator.
            getView().showAttendance(attendanceCache.get(year * 100 + month), null);
        } else {
            String userId = app.getPreferences().getString("login_user_id");
            // Passes false, unlike the presenters that pass true; the loading state is shown
            // through showLoading in onStart and onFinish instead.
            getModel().loadAttendance(userId, year, month, new LoadingObserver(getDialogHost().getDialog(), false) {
                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse) o);
                }

                public void handleResponse(BaseResponse<AttendanceInfoResp> response) {
                    if (response != null && response.isSuccess()) {
                        // The key is year * 100 + month; for example, month 12 of year Y is stored
                        // under Y * 100 + 12.
                        attendanceCache.put(year * 100 + month, response.getResponse());
                        // A response for a month the user has left is cached but not shown, for
                        // example a reply for 3 arriving after moving to 4, or to 3 of another year.
                        if (AttendancePresenter.this.year == year && AttendancePresenter.this.month == month) {
                            getView().showAttendance(response.getResponse(), null);
                        }
                    } else {
                        // A failure is shown no matter which month is current, with a null summary
                        // and the resolved server message.
                        getView().showAttendance(null, resolveResponseMessage(response));
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    getView().showAttendance(null, resolveThrowableMessage(e));
                }

                @Override
                protected void onStart(Disposable disposable) {
                    // Each request turns the indicator on here and off in onFinish; the attendance
                    // and calendar loads share the same showLoading calls.
                    getView().showLoading(true);
                    addDisposable(disposable);
                }

                @Override
                protected void onFinish(Disposable disposable) {
                    getView().showLoading(false);
                    removeDisposable(disposable);
                }
            });
        }
    }

    public void loadCalendar(final String bookTime) {
        // Keyed by the bookTime string exactly as passed, so equal dates in different string forms
        // are cached separately.
        if (calendarCache.get(bookTime) != null) {
            getView().showCalendar(calendarCache.get(bookTime), null);
        } else {
            String userId = app.getPreferences().getString("login_user_id");
            getModel().loadCalendar(userId, bookTime, new LoadingObserver(getDialogHost().getDialog(), false) {
                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse) o);
                }

                public void handleResponse(BaseResponse<Calendar> response) {
                    if (response != null && response.isSuccess()) {
                        // Every successful reply is cached, even when the day is no longer
                        // selected.
                        calendarCache.put(bookTime, response.getResponse());
                        // The reply is shown only if its day is still the selected one. When no
                        // calendar is selected, nothing is shown.
                        if (calendar != null && bookTime.equals(calendar.getBookTimeStr())) {
                            getView().showCalendar(response.getResponse(), null);
                        } else if (calendar != null) {
                            // When the selection moved on, the cached entry for the selected day
                            // is shown instead; it is null if that day has not been loaded yet.
                            getView().showCalendar(calendarCache.get(calendar.getBookTimeStr()), null);
                        }
                    } else {
                        // Server failures are always reported, with a null calendar and the
                        // resolved message.
                        getView().showCalendar(null, resolveResponseMessage(response));
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    getView().showCalendar(null, resolveThrowableMessage(e));
                }

                @Override
                protected void onStart(Disposable disposable) {
                    getView().showLoading(true);
                    addDisposable(disposable);
                }

                @Override
                protected void onFinish(Disposable disposable) {
                    getView().showLoading(false);
                    removeDisposable(disposable);
                }
            });
        }
    }
}
