package com.meltelix.homemaking.ui.model;

import android.support.annotation.NonNull;

import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.ui.DialogObserver;

import java.util.List;

import jsc.kit.retrofit2.response.BaseResponse;

public interface IRecLeavingModel {

    /**
     * One leave record by its string id.
     */
    void leavingInfo(String userId, String leaveId, @NonNull DialogObserver<BaseResponse<LeavingInfo>> callback);

    /**
     * Paged leave list chosen by type.
     */
    void recRecLeavingList(String userId, int type, int page, @NonNull DialogObserver<BaseResponse<List<LeavingInfo>>> callback);
}
