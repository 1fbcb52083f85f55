package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.WorkComment;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

/**
 * Supplies the service number and paging values that WorkCommentPresenter reads, and receives the
 * comment list or, on failure, a null response with a message.
 */
public interface WorkCommentView extends BaseView {
    String getServeNo();

    int getPageNum();

    int getPageSize();

    void showWorkComments(BaseResponse<List<WorkComment>> response, String errorMessage);
}
