/*
 * Loads a user's monthly and daily attendance calendar data from the server and caches both in
 * memory, so revisiting a month or day reuses earlier results. The view reports the selected day
 * with setClickCalendar and then requests a month or a day. Cached entries are delivered at once
 * with a null message, and missing ones are fetched through the attendance model. Responses that
 * arrive after the user has moved to another month or day are still cached, but are only shown if
 * they match the current selection. Each request raises the view's loading indicator on start and
 * lowers it on finish.
 */
package com.meltelix.homemaking.ui.presenter.impl;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.meltelix.homemaking.data.bean.AttendanceInfoResp;
import com.meltelix.homemaking.ui.DialogObserver;
import com.meltelix.homemaking.ui.model.impl.AttendanceModelImpl;
import com.meltelix.homemaking.ui.presenter.BasePresenter;
import com.meltelix.homemaking.ui.view.IAttendanceView;
import com.meltelix.homemaking.widget.calendarview.Calendar;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import jsc.kit.retrofit2.response.BaseResponse;

public class AttendancePresenter extends BasePresenter<AttendanceModelImpl, IAttendanceView> {
	/**
	 * Month results are keyed by year and month (year * 100 + month), so each year's month has its
	 * own entry.
	 */
	private SparseArray<AttendanceInfoResp> respSparseArray = new SparseArray<>();
	/**
	 * Daily results, keyed by the day string passed to loadDateAttendanceInfo.
	 */
	private HashMap<String, Calendar> dateHashMap = new HashMap<>();
	private Calendar clickCalendar;//当前选中的日
	private int curMonth;//当前月份
	private int curYear;//当前年份

	public AttendancePresenter(@NonNull IAttendanceView view) {
		super(new AttendanceModelImpl(), view);
	}


	public void setClickCalendar(Calendar clickCalendar) {
		this.clickCalendar = clickCalendar;
	}

	/**
	 * 重新加载日历信息：日
	 * @param bookTimeStr 日期
	 */
	public void reloadDateAttendanceInfo(String bookTimeStr) {
		dateHashMap.remove(bookTimeStr);//强制重载
		loadDateAttendanceInfo(bookTimeStr);
	}

	/**
	 * 刷新：月日历信息
	 */
	public void refreshMonthAttendanceInfo() {
		// Both fields stay zero until loadMonthAttendanceInfo has run once, so refreshing before
		// any month is loaded does nothing.
		if (curYear > 0 && curMonth > 0) {
			respSparseArray.remove(curYear * 100 + curMonth);
			dateHashMap.clear();//重新加载月份后，日期信息要重新更新，点击的那天也要重新
			loadMonthAttendanceInfo(curYear, curMonth);
			if (clickCalendar != null) {
				loadDateAttendanceInfo(clickCalendar.getBookTimeStr());
			}
		}
	}

	/**
	 * 加载日历信息：月
	 * @param year  年份
	 * @param month 月份
	 */
	public void loadMonthAttendanceInfo(int year, int month) {
		// The current month is recorded before the cache check so that a late response for an
		// earlier requested month can tell it is stale.
		curYear = year;
		curMonth = month;
		// For example, March 2019 maps to key 201903; a hit is delivered at once with no message
		// and no request.
		if (respSparseArray.get(year * 100 + month) != null) {
			getView().onMonthAttendanceInfo(respSparseArray.get(year * 100 + month), null);
			return;
		}
		String userId = application.getPreferencesUtils().getString("login_user_id");
		getModel().getMonthAttendance(userId, year, month, new DialogObserver<BaseResponse<AttendanceInfoResp>>(getUsualView().getLoadingDialog(), false) {
			@Override
			public void onNext(BaseResponse<AttendanceInfoResp> baseResp) {
				if (baseResp == null || !baseResp.isSuccess()) {
					getView().onMonthAttendanceInfo(null, getResponseMessage(baseResp));
				} else {
					// The result is cached even when the user has moved on, so returning to that
					// month needs no new request.
					respSparseArray.put(year * 100 + month, baseResp.getResponse());
					if (curYear == year && curMonth == month) {//和当前显示服务器获取到的相同
						getView().onMonthAttendanceInfo(baseResp.getResponse(), null);
					}
				}
			}

			@Override
			protected void onMError(Throwable e) {
				getView().onMonthAttendanceInfo(null, getThrowableMessage(e));
			}

			@Override
			protected void onMStart(Disposable disposable) {
				getView().onLoadingShow(true);
				pushDisposable(disposable);
			}

			@Override
			protected void onMFinish(Disposable disposable) {
				getView().onLoadingShow(false);
				removeDisposable(disposable);
			}
		});
	}

	/**
	 * 加载日历信息：日
	 * @param bookTimeStr 日期
	 */
	public void loadDateAttendanceInfo(String bookTimeStr) {
		// A cached day is returned immediately. Only successful responses are stored, so a day
		// that failed to load is fetched again next time.
		if (dateHashMap.get(bookTimeStr) != null) {
			getView().onDateAttendanceInfo(dateHashMap.get(bookTimeStr), null);
			return;
		}
		String userId = application.getPreferencesUtils().getString("login_user_id");
		getModel().getDateAttendanceInfo(userId, bookTimeStr, new DialogObserver<BaseResponse<Calendar>>(getUsualView().getLoadingDialog(), false) {
			@Override
			public void onNext(BaseResponse<Calendar> baseResp) {
				if (baseResp == null || !baseResp.isSuccess()) {
					getView().onDateAttendanceInfo(null, getResponseMessage(baseResp));
				} else {
					dateHashMap.put(bookTimeStr, baseResp.getResponse());
					//点击当前日期、或者点击其它日期，但请求当前日期数据慢
					if (clickCalendar != null && bookTimeStr.equals(clickCalendar.getBookTimeStr())) {
						getView().onDateAttendanceInfo(baseResp.getResponse(), null);
					} else if (clickCalendar != null) {
						getView().onDateAttendanceInfo(dateHashMap.get(clickCalendar.getBookTimeStr()), null);
					}
				}
			}

			@Override
			protected void onMError(Throwable e) {
				getView().onDateAttendanceInfo(null, getThrowableMessage(e));
			}

			@Override
			protected void onMStart(Disposable disposable) {
				getView().onLoadingShow(true);
				pushDisposable(disposable);
			}

			@Override
			protected void onMFinish(Disposable disposable) {
				getView().onLoadingShow(false);
				removeDisposable(disposable);
			}
		});
	}
}
