/*
 * Supplies a booking number and comment text. It receives the result of submitting the comment, or
 * a notice that the comment is too short.
 */
package com.meltelix.homemaking.ui.view;

import jsc.kit.retrofit2.response.BaseResponse;

public interface CommentView extends BaseView {
    String getBookNo();

    String getComment();

    void showCommentResult(BaseResponse<Object> data, String errorMessage);

    void onCommentTooShort();
}
