/*
 * Callback for showing the result of a clock-end request with an error message.
 */
package com.meltelix.homemaking.ui.view;

import jsc.kit.retrofit2.response.BaseResponse;

public interface ClockEndView extends BaseView {
    void showClockEndResult(BaseResponse data, String errorMessage);
}
