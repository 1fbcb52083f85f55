/*
 * Callbacks for a house screen: one receives house details, the other the result of a house
 * request, each with an error message.
 */
package com.meltelix.homemaking.ui.view;

import com.meltelix.homemaking.data.bean.HouseInfo;

import jsc.kit.retrofit2.response.BaseResponse;

public interface HouseView extends BaseView {
    void showHouseInfo(BaseResponse<HouseInfo> houseInfo, String errorMessage);

    void showHouseResult(BaseResponse data, String errorMessage);
}
