/*
 * Receives LeavingPresenter's list and detail results. When a request throws, LeavingPresenter
 * passes a null response together with the message.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.LeavingInfo;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public interface LeavingView extends BaseView {

    void showLeavingList(BaseResponse<List<LeavingInfo>> response, String errorMessage);

    void showLeavingDetail(BaseResponse<LeavingInfo> response, String errorMessage);
}
