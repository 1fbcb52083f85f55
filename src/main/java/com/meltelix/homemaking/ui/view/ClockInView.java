/*
 * Callback for showing the result of a clock-in request with an error message.
 */
package com.meltelix.homemaking.ui.view;

import jsc.kit.retrofit2.response.BaseResponse;

public interface ClockInView extends BaseView {
    void showClockInResult(BaseResponse data, String errorMessage);
}
