/*
 * Declares the Retrofit service interface for a cleaner app backend, covering work orders, house
 * details, attendance, leave, swaps, appeals, messages and login. Each method maps to one HTTP
 * endpoint and returns an RxJava Observable of a BaseResponse envelope. All endpoints except
 * loginByUserName put the user id in the path. Only the three user endpoints (two logins and
 * changePassword) send form-encoded bodies; every other call sends its values as query parameters.
 */
package com.meltelix.homemaking.data.api;

import com.meltelix.homemaking.data.bean.AttendanceInfoResp;
import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.widget.calendarview.Calendar;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import jsc.kit.retrofit2.response.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Methods are grouped by HTTP verb; every path has no leading slash, so Retrofit resolves it
 * against the base URL of whichever Retrofit instance creates this interface.
 */
public interface CleanerApi {

    //GET ===========================================================================================
    @GET("cleaner/app/work/{userId}/{serveNo}/comment/list/v1")
    Observable<BaseResponse<List<WorkComment>>> listWorkComments(@Path("userId") String userId, @Path("serveNo") String serveNo, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Every entry in option is appended as an extra query parameter beside the paging pair, so
     * callers can add filters without changing this signature.
     */
    @GET("cleaner/app/work/{userId}/v1")
    Observable<BaseResponse<List<Work>>> listWorks(@Path("userId") String userId, @QueryMap Map<String, String> option, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * saveHouseInfo uses the same path, so this GET reads the house details of one service number
     * and that POST writes them.
     */
    @GET("cleaner/app/work/{userId}/address/ext")
    Observable<BaseResponse<HouseInfo>> getHouseInfo(@Path("userId") String userId, @Query("serveNo") String serveNo);

    /**
     * Looks up one leave application by applyNo, the same key answerSwap uses to reply to a swap.
     */
    @GET("cleaner/app/attendance/{userId}/leave/detail")
    Observable<BaseResponse<LeavingInfo>> getLeavingDetail(@Path("userId") String userId, @Query("applyNo") String applyNo);

    @GET("cleaner/app/attendance/{userId}/leave/list")
    Observable<BaseResponse<List<LeavingInfo>>> listLeavings(@Path("userId") String userId, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * The response deserializes straight into the calendar widget's Calendar type, so that widget
     * class also serves as a response model.
     */
    @GET("cleaner/app/attendance/{userId}/date")
    Observable<BaseResponse<Calendar>> getCalendarDay(@Path("userId") String userId, @Query("dateStr") String dateStr);

    /**
     * Takes the same begin and end time strings that applyLeave sends, and applyLeave also carries
     * a swap user id.
     */
    @GET("cleaner/app/attendance/{userId}/swap")
    Observable<BaseResponse<SwapUser>> getSwapUser(@Path("userId") String userId, @Query("beginTimeStr") String beginTimeStr, @Query("endTimeStr") String endTimeStr);

    /**
     * The result combines counts for the given year and month with a per-day list of Calendar
     * entries.
     */
    @GET("cleaner/app/attendance/{userId}/month")
    Observable<BaseResponse<AttendanceInfoResp>> getMonthAttendance(@Path("userId") String userId, @Query("year") int year, @Query("month") int month);

    @GET("cleaner/app/message/{userId}/message/list")
    Observable<BaseResponse<List<MessageInfo>>> listMessages(@Path("userId") String userId, @Query("messageType") int messageType);

    @GET("cleaner/app/message/{userId}/notice/list")
    Observable<BaseResponse<List<MessageInfo>>> listNotices(@Path("userId") String userId);

    @GET("cleaner/app/message/{userId}/notice/detail")
    Observable<BaseResponse<MessageInfo>> getNoticeDetail(@Path("userId") String userId, @Query("noticeNo") String noticeNo);

    //POST ==========================================================================================
    @POST("cleaner/app/work/{userId}/address/ext")
    Observable<BaseResponse> saveHouseInfo(@Path("userId") String userId, @Query("serveNo") String serveNo, @Query("balconyNumType") int balconyNumType, @Query("buildingType") int buildingType, @Query("cleanLevel") int cleanLevel, @Query("consumerDesc") String consumerDesc, @Query("dispositionType") int dispositionType, @Query("hygieneType") int hygieneType, @Query("kitchenNumType") int kitchenNumType, @Query("memberNumType") int memberNumType, @Query("parlourNumType") int parlourNumType, @Query("petPlant") String petPlant, @Query("roomType") int roomType, @Query("sofaType") int sofaType, @Query("squareType") int squareType, @Query("toiletNumType") int toiletNumType, @Query("valuablesDesc") String valuablesDesc, @Query("floorType") int floorType);

    /**
     * Although this is a POST, every leave detail travels in the URL query string, and the method
     * declares no body parameter.
     */
    @POST("cleaner/app/attendance/{userId}/leave")
    Observable<BaseResponse> applyLeave(@Path("userId") String userId, @Query("beginTimeStr") String beginTimeStr, @Query("endTimeStr") String endTimeStr, @Query("reason") String reason, @Query("swapUserId") String swapUserId, @Query("swapRemark") String swapRemark);

    /**
     * optEnum is an integer code for the reply to the swap request named by applyNo.
     */
    @POST("cleaner/app/attendance/{userId}/swap")
    Observable<BaseResponse> answerSwap(@Path("userId") String userId, @Query("applyNo") String applyNo, @Query("optEnum") int optEnum);

    @POST("cleaner/app/attendance/{userId}/appeal")
    Observable<BaseResponse<User>> submitAppeal(@Path("userId") String userId, @Query("appealType") int appealType, @Query("type") int type, @Query("serveNo") String serveNo, @Query("imgUrl") String imgUrl, @Query("reason") String reason);

    /**
     * Coordinates are strings here, while startWork takes them as doubles, so callers must format
     * them differently for each call.
     */
    @POST("cleaner/app/attendance/{userId}/appeal/distance")
    Observable<BaseResponse<User>> submitDistanceAppeal(@Path("userId") String userId, @Query("serveNo") String serveNo, @Query("imgUrl") String imgUrl, @Query("reason") String reason, @Query("lat") String lat, @Query("lng") String lng);


    //PUT ===========================================================================================

    @PUT("cleaner/app/work/{userId}/start")
    Observable<BaseResponse> startWork(@Path("userId") String userId, @Query("serveNo") String serveNo, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * The six before and after values are separate query parameters; all of them, along with the
     * comment, end up in the URL.
     */
    @PUT("cleaner/app/work/{userId}/end")
    Observable<BaseResponse> endWork(@Path("userId") String userId, @Query("serveNo") String serveNo, @Query("lat") String lat, @Query("lng") String lng, @Query("comment") String comment, @Query("beforeKitchen") String beforeKitchen, @Query("beforeParlour") String beforeParlour, @Query("beforeToilet") String beforeToilet, @Query("afterKitchen") String afterKitchen, @Query("afterParlour") String afterParlour, @Query("afterToilet") String afterToilet);

    /**
     * The comment is addressed by bookNo in the path, whereas listWorkComments addresses comments
     * by serveNo.
     */
    @PUT("cleaner/app/work/{userId}/{bookNo}/comment")
    Observable<BaseResponse<Object>> updateWorkComment(@Path("userId") String userId, @Path("bookNo") String bookNo, @Query("comment") String comment);

    /**
     * Unlike the other calls, the password goes in a form-encoded request body rather than in the
     * URL.
     */
    @FormUrlEncoded
    @PUT("cleaner/app/user/{userId}/login")
    Observable<BaseResponse<User>> login(@Path("userId") String userId, @Field("password") String password);

    /**
     * Each map entry becomes one form field, so the caller chooses the field names.
     */
    @FormUrlEncoded
    @PUT("cleaner/app/user/{userId}/password")
    Observable<BaseResponse<Object>> changePassword(@Path("userId")String userId, @FieldMap Map<String,String> params);

    /**
     * The user id is not in the path, so every credential must come from the params map.
     */
    @FormUrlEncoded
    @PUT("cleaner/app/user/login")
    Observable<BaseResponse<User>> loginByUserName(@FieldMap Map<String,String> params);
}
