/*
 * Retrofit interface that declares the backend calls for a cleaner's app. It covers login and
 * logout, location, password, work orders, house details, clock-in and clock-out, work comments,
 * attendance and shift swaps, leave, messages, notices and login red packets. Retrofit builds the
 * implementation from the annotations. Every method returns an RxJava Observable of a BaseResponse
 * wrapper. Most calls put the user id in the URL path. Values marked @Query go into the URL query
 * string even on PUT and POST. Only @FormUrlEncoded methods put their @Field or @FieldMap values
 * in a form body.
 */
package com.meltelix.homemaking.data.net.service;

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

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The paths have no leading slash, so they resolve against the base URL of the Retrofit instance
 * that creates this interface.
 */
public interface ApiService {

    /**
     * Login credentials go as form fields of the body taken from the map, so map keys must match
     * the server's parameter names exactly.
     */
    @FormUrlEncoded
    @PUT("cleaner/app/user/login")
    Observable<BaseResponse<User>> login(@FieldMap Map<String, String> options);

    /**
     * Logs in as a known user. The id goes in the path and only the password is sent, as the form
     * field "password".
     */
    @FormUrlEncoded
    @PUT("cleaner/app/user/{userId}/login")
    Observable<BaseResponse<User>> loginByUserId(@Path("userId") String userId,
                                                 @Field("password") String password);

    /**
     * This method is not form-encoded, so each map entry becomes a query parameter named by its
     * key rather than part of a body.
     */
    @PUT("cleaner/app/user/{userId}/location")
    Observable<BaseResponse<java.lang.Object>> updateLocation(@Path("userId") String userId,
                                                              @QueryMap Map<String, String> options);

    @FormUrlEncoded
    @PUT("cleaner/app/user/{userId}/password")
    Observable<BaseResponse<java.lang.Object>> modifyPassword(@Path("userId") String userId,
                                                              @FieldMap Map<String, String> options);

    /**
     * Unlike the other user calls, logout passes the user id as a query parameter, not as a path
     * segment.
     */
    @PUT("cleaner/app/user/logout")
    Observable<BaseResponse<java.lang.Object>> logout(@Query("userId") String userId);

    /**
     * The filter map and the explicit paging values all become query parameters. The map should
     * not also hold pageNum or pageSize, or those names would be sent twice.
     */
    @GET("cleaner/app/work/{userId}/v1")
    Observable<BaseResponse<List<Work>>> loadWorks(@Path("userId") String userId,
                                                   @QueryMap Map<String, String> options,
                                                   @Query("pageNum") int pageNum,
                                                   @Query("pageSize") int pageSize);

    /**
     * Fetches a single work order. The order is identified by its bookNo under the user's path.
     */
    @GET("cleaner/app/work/{userId}/{bookNo}")
    Observable<BaseResponse<Work>> loadWorkDetail(@Path("userId") String userId,
                                                  @Path("bookNo") String bookNo);

    /**
     * Uses the same path as loadWorkDetail. The PUT verb alone selects finishing the order instead
     * of reading it.
     */
    @PUT("cleaner/app/work/{userId}/{bookNo}")
    Observable<BaseResponse<java.lang.Object>> finishWork(@Path("userId") String userId,
                                                  @Path("bookNo") String bookNo);

    /**
     * House details are looked up by the service number serveNo, not by the bookNo used in the
     * work-order paths.
     */
    @GET("cleaner/app/work/{userId}/address/ext")
    Observable<BaseResponse<HouseInfo>> getHouseInfo(@Path("userId") String userId,
                                                     @Query("serveNo") String serveNo);

    /**
     * Each house attribute is its own query parameter, with the ints sent as type codes. Retrofit
     * leaves out any String parameter passed as null. The response is a raw BaseResponse with no
     * declared data type.
     */
    @POST("cleaner/app/work/{userId}/address/ext")
    Observable<BaseResponse> putHouseInfo(@Path("userId") String userId,
                                          @Query("serveNo") String serveNo,
                                          @Query("balconyNumType") int balconyNumType,
                                          @Query("buildingType") int buildingType,
                                          @Query("cleanLevel") int cleanLevel,
                                          @Query("consumerDesc") String consumerDesc,
                                          @Query("dispositionType") int dispositionType,
                                          @Query("hygieneType") int hygieneType,
                                          @Query("kitchenNumType") int kitchenNumType,
                                          @Query("memberNumType") int memberNumType,
                                          @Query("parlourNumType") int parlourNumType,
                                          @Query("petPlant") String petPlant,
                                          @Query("roomType") int roomType,
                                          @Query("sofaType") int sofaType,
                                          @Query("squareType") int squareType,
                                          @Query("toiletNumType") int toiletNumType,
                                          @Query("valuablesDesc") String valuablesDesc);

    /**
     * Clock-in sends the coordinates as doubles, while clockEnd takes them as strings. Either way
     * they become text in the query string.
     */
    @PUT("cleaner/app/work/{userId}/start")
    Observable<BaseResponse> clockIn(@Path("userId") String userId,
                                     @Query("serveNo") String serveNo,
                                     @Query("lat") double lat,
                                     @Query("lng") double lng);

    /**
     * All ten values, including the comment and the before and after entries, go into the URL
     * query string, so long values make the URL longer. Parameters passed as null are left out of
     * the request.
     */
    @PUT("cleaner/app/work/{userId}/end")
    Observable<BaseResponse> clockEnd(@Path("userId") String userId,
                                      @Query("serveNo") String serveNo,
                                      @Query("lat") String lat,
                                      @Query("lng") String lng,
                                      @Query("comment") String comment,
                                      @Query("beforeKitchen") String beforeKitchen,
                                      @Query("beforeParlour") String beforeParlour,
                                      @Query("beforeToilet") String beforeToilet,
                                      @Query("afterKitchen") String afterKitchen,
                                      @Query("afterParlour") String afterParlour,
                                      @Query("afterToilet") String afterToilet);

    /**
     * The comment text is URL-encoded by Retrofit into the query string rather than sent as a
     * body.
     */
    @PUT("cleaner/app/work/{userId}/{bookNo}/comment")
    Observable<BaseResponse<java.lang.Object>> commentWork(@Path("userId") String userId,
                                                           @Path("bookNo") String bookNo,
                                                           @Query("comment") String comment);

    /**
     * This path is keyed by serveNo, while commentWork posts under bookNo. Results are paged by
     * pageNum and pageSize.
     */
    @GET("cleaner/app/work/{userId}/{serveNo}/comment/list/v1")
    Observable<BaseResponse<List<WorkComment>>> loadWorkComments(@Path("userId") String userId,
                                                                 @Path("serveNo") String serveNo,
                                                                 @Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize);

    // 获取月度考勤信息
    @GET("cleaner/app/attendance/{userId}/month")
    Observable<BaseResponse<AttendanceInfoResp>> getMonthAttendanceInfo(
            @Path("userId") String userId,
            @Query("year") int year,
            @Query("month") int month);

    // 好友换工列表
    @GET("cleaner/app/attendance/{userId}/swap")
    Observable<BaseResponse<SwapUser>> getSwap(
            @Path("userId") String userId,
            @Query("beginTimeStr") String beginTimeStr,
            @Query("endTimeStr") String endTimeStr);

    // 获取日视图考勤信息
    @GET("cleaner/app/attendance/{userId}/date")
    Observable<BaseResponse<Calendar>> getDateAttendanceInfo(
            @Path("userId") String userId,
            @Query("dateStr") String dateStr);

    // 处理换工申请
    @POST("cleaner/app/attendance/{userId}/swap")
    Observable<BaseResponse> swapMessage(
            @Path("userId") String userId,
            @Query("applyNo") String applyNo,
            @Query("optEnum") int optEnum);

    // 我的上、下申诉
    @POST("cleaner/app/attendance/{userId}/appeal")
    Observable<BaseResponse<User>> appeal(
            @Path("userId") String userId,
            @Query("appealType") int appealType,
            @Query("type") int type,
            @Query("serveNo") String serveNo,
            @Query("imgUrl") String imgUrl,
            @Query("reason") String reason);

    //我的距离申诉
    @POST("cleaner/app/attendance/{userId}/appeal/distance")
    Observable<BaseResponse<User>> appealDistance(
            @Path("userId") String userId,
            @Query("serveNo") String serveNo,
            @Query("imgUrl") String imgUrl,
            @Query("reason") String reason,
            @Query("lat") String lat,
            @Query("lng") String lng);

    //消息-消息
    @GET("cleaner/app/message/{userId}/message/list")
    Observable<BaseResponse<List<MessageInfo>>>  recMessageLists(@Path("userId") String userId, @Query("messageType") int messageType);

    //消息-系统通知
    @GET("cleaner/app/message/{userId}/notice/list")
    Observable<BaseResponse<List<MessageInfo>>>  loadNoticeList(@Path("userId") String userId);

    //开始请假
    @POST("cleaner/app/attendance/{userId}/leave")
    Observable<BaseResponse>  askLeaving(@Path("userId") String userId,
                                         @Query("beginTimeStr") String beginTimeStr,
                                         @Query("endTimeStr") String endTimeStr,
                                         @Query("reason") String reason,
                                         @Query("swapUserId") String swapUserId,
                                         @Query("swapRemark") String swapRemark);

    // 登录红包
    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("app/packet/{userId}/new/produce")
    Observable<BaseResponse<User>> newPacket(@Path("userId") String userId,
                                             @Body RequestBody requestBody);

    //获取我的请假列表
    @GET("cleaner/app/attendance/{userId}/leave/list")
    Observable<BaseResponse<List<LeavingInfo>>> recLeavingList(@Path("userId") String userId,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("pageNum") int pageNum);

    //获取我的请假详情
    @GET("cleaner/app/attendance/{userId}/leave/detail")
    Observable<BaseResponse<LeavingInfo>> recLeavingInfo(@Path("userId") String userId,
                                                         @Query("applyNo") String applyNo);

    //获取系统通知详情
    @GET("cleaner/app/message/{userId}/notice/detail")
    Observable<BaseResponse> loadNoticeInfo(@Path("userId") String userId,
                                            @Query("noticeNo") String noticeNo);

    //获取消息--消息详情
    @GET("cleaner/app/message/{userId}/notice/detail")
    Observable<BaseResponse> loadMessageInfo(@Path("userId") String userId,
                                             @Query("noticeNo") String noticeNo);

    //获取新消息的情况
    @GET("cleaner/app/message/{userId}/message/non")
    Observable<BaseResponse> recMessageNon(@Path("userId") String userId,@Query("messageType") int messageType);
}
