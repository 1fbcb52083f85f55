/*
 * Receives MessagePresenter's results. Message and notice lists share showMessages, swap answers
 * and notice details share showMessageResult, and a failure arrives as a null response.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.MessageInfo;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public interface MessageView extends BaseView {

    void showMessages(BaseResponse<List<MessageInfo>> response, String errorMessage);

    void showMessageResult(BaseResponse response, String errorMessage);
}
