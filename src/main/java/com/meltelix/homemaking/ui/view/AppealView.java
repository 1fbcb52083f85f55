/*
 * Callback for showing an appeal request's outcome together with a message.
 */
package com.meltelix.homemaking.ui.view;

import jsc.kit.retrofit2.response.BaseResponse;

public interface AppealView extends BaseView {
    void showAppealResult(BaseResponse response, String message);
}
