/*
 * Callbacks for a leave request screen: one receives the looked-up swap user, the other the result
 * of submitting the leave, each with an error message.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.SwapUser;

import jsc.kit.retrofit2.response.BaseResponse;

public interface AskLeavingView extends BaseView {
    void showSwapUser(BaseResponse<SwapUser> data, String errorMessage);

    void showLeaveResult(BaseResponse data, String errorMessage);
}
