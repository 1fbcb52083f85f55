/*
 * Supplies a date range and paging values for a work list query, and receives the resulting list
 * response with an error message.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.Work;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public interface WorkListView extends BaseView {

    String getStartDate();

    String getEndDate();

    int getPageIndex();

    int getPageSize();

    void showWorkList(BaseResponse<List<Work>> data, String errorMessage);
}
