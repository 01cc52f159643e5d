/*
 * Declares the backend calls as a Retrofit interface. Each method's annotation gives the HTTP verb
 * and path, and its parameters become query fields, path segments, a JSON body or multipart parts.
 * The reply is decoded into a JsonResult of the declared type. Every method returns LiveData of
 * ApiResponse rather than a Call, so the Retrofit instance built on this interface needs a call
 * adapter that produces LiveData, and callers observe the result instead of receiving it. Several
 * paths are declared twice with different parameters or verbs, so the method chosen decides which
 * fields are sent.
 */
package com.quick.network;

import android.arch.lifecycle.LiveData;

import cn.i9i9.api.ApiResponse;
import cn.i9i9.api.JsonResult;
import cn.i9i9.vo.DataRes;

import com.fentavel.android.lib.bean.CommonResBean;
import com.quick.entity.*;
import com.quick.ui.protection.BindProtectionReq;
import com.quick.ui.service.AskForHelpReq;
import com.quick.ui.service.ServiceDetailResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Backend of the app: oauth/token on the auth host (commonH5Service), everything else on the api
 * host (commonService without, authService with the Authorization header). Every body is a
 * JsonResult envelope {code, msg, ts, data}.
 */
public interface AuthService {

    // ---- token (auth host) ----
    @POST("oauth/token")
    LiveData<ApiResponse<JsonResult<AuthToken>>> pwdLogin(@Body PwdLoginReq req);

    /**
     * Hits the same token path as pwdLogin but as a multipart form. Each map key becomes a part
     * name and its RequestBody becomes the part's content. Retrofit refuses the call if the map
     * holds a null key or value.
     */
    @Multipart
    @POST("oauth/token")
    LiveData<ApiResponse<JsonResult<AuthToken>>> login(@PartMap Map<String, RequestBody> parts);

    /**
     * Same path and encoding as login; the two differ only in which parts the caller puts into the
     * map.
     */
    @Multipart
    @POST("oauth/token")
    LiveData<ApiResponse<JsonResult<AuthToken>>> autoLogin(@PartMap Map<String, RequestBody> parts);

    // ---- common (no token) ----
    @GET("verification/pic-code")
    LiveData<ApiResponse<JsonResult<DataRes>>> getVerificationPicCode(@Query("uuid") String uuid);

    /**
     * Every argument travels in the query string and the POST carries no body. A null String
     * argument is dropped from the query rather than sent empty. uuid uses the same query name as
     * getVerificationPicCode.
     */
    @POST("verification/sms")
    LiveData<ApiResponse<JsonResult<Object>>> verificationCodeWithCheck(@Query("phone") String phone, @Query("type") String type,
                                                                       @Query("verificationPicCode") String verificationPicCode, @Query("uuid") String uuid);

    @GET("settings/default")
    LiveData<ApiResponse<JsonResult<DefaultSetting>>> getDefaultSettings();

    /**
     * Reads regions with a POST whose ProvinceReq goes in the JSON body; the reply data is a list.
     */
    @POST("regions")
    LiveData<ApiResponse<JsonResult<List<AreaResp>>>> getArea(@Body ProvinceReq req);

    // ---- user and account ----
    @GET("user/me")
    LiveData<ApiResponse<JsonResult<UserInfoBean>>> getUserInfo();

    @GET("user/password/unset")
    LiveData<ApiResponse<JsonResult<PwdValueEntity>>> checkPassword();

    @PUT("user/password")
    LiveData<ApiResponse<JsonResult<Object>>> setPassword(@Body PasswordReq passwordReq);

    /**
     * PUTs a ResetPwdReq to the sms sub-path, while setPassword PUTs a PasswordReq to the parent
     * path; the two are separate endpoints.
     */
    @PUT("user/password/sms")
    LiveData<ApiResponse<JsonResult<Object>>> updatePassword(@Body ResetPwdReq passwordReq);

    /**
     * The code goes in the query string, not a body, and the reply carries a ValueBooleanBean. The
     * new number is sent separately through reBindPhone.
     */
    @POST("user/phone/verify-old")
    LiveData<ApiResponse<JsonResult<ValueBooleanBean>>> verifyOldPhoneCode(@Query("sms") String sms);

    @PUT("user/phone")
    LiveData<ApiResponse<JsonResult<Object>>> reBindPhone(@Body ReBindPhoneBean req);

    @PUT("user/info")
    LiveData<ApiResponse<JsonResult<Object>>> updateUserInfo(@Body UpdateUserInfoBean bean);

    /**
     * Sends the same UpdateUserInfoBean type as updateUserInfo, but to the security-info path.
     */
    @PUT("user/security-info")
    LiveData<ApiResponse<JsonResult<Object>>> updateUserSecurityInfo(@Body UpdateUserInfoBean bean);

    @GET("user/professions")
    LiveData<ApiResponse<JsonResult<List<ProfessionBean>>>> getProfessionList();

    @POST("user/wechat/bind")
    LiveData<ApiResponse<JsonResult<PwdValueEntity>>> bindVchat(@Query("code") String code);

    @PUT("user/notification/system")
    LiveData<ApiResponse<JsonResult<Object>>> setSystemNotification(@Body SwitcherValue body);

    /**
     * Takes the same SwitcherValue body as setSystemNotification; only the path differs.
     */
    @PUT("user/notification/vehicle")
    LiveData<ApiResponse<JsonResult<Object>>> setVehicleNotification(@Body SwitcherValue body);

    /**
     * The GlobalResponse sits inside the JsonResult data, so its own code and respSuccess are read
     * from the inner object, separately from the envelope's code.
     */
    @GET("user/admin-auth")
    LiveData<ApiResponse<JsonResult<GlobalResponse>>> checkAdminAuth();

    @GET("user/addresses")
    LiveData<ApiResponse<JsonResult<List<EditAddressReq>>>> queryAddressList();

    @POST("user/addresses")
    LiveData<ApiResponse<JsonResult<Object>>> shippingAddress(@Body EditAddressReq req);

    /**
     * Retrofit puts the id into the path segment URL-encoded and throws before sending when it is
     * null. The same holds for every Path parameter below.
     */
    @DELETE("user/addresses/{id}")
    LiveData<ApiResponse<JsonResult<Object>>> delAddress(@Path("id") String id);

    @POST("user/location")
    LiveData<ApiResponse<JsonResult<Object>>> uploadLoc(@Body Location loc);

    @POST("push/registration")
    LiveData<ApiResponse<JsonResult<Object>>> pushRegister(@Body PushRegisterBean pushRegisterBean);

    /**
     * Retrofit's DELETE annotation allows no body, so the generic HTTP annotation with hasBody is
     * needed to send the registration being removed.
     */
    @HTTP(method = "DELETE", path = "push/registration", hasBody = true)
    LiveData<ApiResponse<JsonResult<Object>>> pushUnRegister(@Body PushRegisterBean pushRegisterBean);

    /**
     * Each MultipartBody.Part brings its own name and headers, so the Part annotation takes no
     * name. An empty list fails when OkHttp builds the multipart body, which needs at least one
     * part.
     */
    @Multipart
    @POST("files/images")
    LiveData<ApiResponse<JsonResult<UploadImageList>>> uploadImage(@Part List<MultipartBody.Part> parts);

    /**
     * Sends one prebuilt part and is answered with a single ImageInfo instead of the
     * UploadImageList that uploadImage returns.
     */
    @Multipart
    @POST("files/image")
    LiveData<ApiResponse<JsonResult<ImageInfo>>> uploadImageSingle(@Part MultipartBody.Part fileBody);

    @POST("feedback")
    LiveData<ApiResponse<JsonResult<Object>>> addFeedback(@Body FeedbackBean bean);

    @POST("missed-alert-reports")
    LiveData<ApiResponse<JsonResult<CommonResBean>>> submitAiMessage(@Body AiLaboratorySubmitEntity body);

    // ---- app content ----
    @GET("app/version")
    LiveData<ApiResponse<JsonResult<UpdateEntity>>> appUpdate(@Query("platform") int platform);

    @GET("app/notice")
    LiveData<ApiResponse<JsonResult<NoticeInfo>>> getNoticeInfo();

    @GET("app/activity")
    LiveData<ApiResponse<JsonResult<AppActivityInfo>>> queryAppActivityInfo();

    @GET("banners")
    LiveData<ApiResponse<JsonResult<List<BannerResponseEntity>>>> getBannerList(@Query("p_code") String p_code);

    /**
     * Same path as getBannerList without the p_code query. A null p_code there sends the same
     * request, though the declared data types differ (List versus ArrayList).
     */
    @GET("banners")
    LiveData<ApiResponse<JsonResult<ArrayList<BannerResponseEntity>>>> getBanners();

    @GET("tasks/newbie")
    LiveData<ApiResponse<JsonResult<NbtaskEntity>>> queryNbTaskInfo();

    /**
     * POST with no body. updateNbTask below changes the status on the same path with a PUT and a
     * query parameter.
     */
    @POST("tasks/newbie")
    LiveData<ApiResponse<JsonResult<Object>>> unlockNbTask();

    @PUT("tasks/newbie")
    LiveData<ApiResponse<JsonResult<Object>>> updateNbTask(@Query("status") String status);

    @GET("activity/safe-room")
    LiveData<ApiResponse<JsonResult<ActivitySafeRoom>>> homePageSafeRoomData();

    @GET("points/log")
    LiveData<ApiResponse<JsonResult<List<IntegralEntity>>>> integralLogList(@Query("userId") String userId);

    @GET("mall/official-address")
    LiveData<ApiResponse<JsonResult<OfficialAddress>>> mallOfficialAddress();

    /**
     * A null location is left out of the query rather than sent empty.
     */
    @GET("weather")
    LiveData<ApiResponse<JsonResult<HFWeatherBean>>> getWeather(@Query("location") String location);

    @POST("ocr/driving-license")
    LiveData<ApiResponse<JsonResult<OcrResp>>> ocrDrivingLicense(@Body OcrReq req);

    @POST("ocr/id-card")
    LiveData<ApiResponse<JsonResult<OcrResp>>> ocrIdInfo(@Body OcrReq req);

    // ---- vehicles ----
    @GET("vehicles")
    LiveData<ApiResponse<JsonResult<PageEntity<Vehicle>>>> getCarList();

    @POST("vehicles")
    LiveData<ApiResponse<JsonResult<BindCarEntity>>> bindCar(@Body Carvin bean);

    /**
     * Takes both the car id in the path and an UnbindBean body; Retrofit rejects a null body
     * before sending.
     */
    @POST("vehicles/{id}/unbind")
    LiveData<ApiResponse<JsonResult<Object>>> unbindCar(@Path("id") String id, @Body UnbindBean bean);

    @PUT("vehicles/{id}/current")
    LiveData<ApiResponse<JsonResult<Object>>> currentCar(@Path("id") String carId);

    /**
     * The configured converter serializes the map as the JSON body, so each entry becomes one
     * field and every value is sent as a string.
     */
    @PUT("vehicles/{id}")
    LiveData<ApiResponse<JsonResult<Object>>> updateCarInfo(@Path("id") String carId, @Body Map<String, String> data);

    @GET("vehicles/{id}/service-status")
    LiveData<ApiResponse<JsonResult<CarServiceStatusEntity>>> carServiceStatus(@Path("id") String carId);

    @GET("vehicles/{id}/safety-index")
    LiveData<ApiResponse<JsonResult<CarSafetyIndex>>> getCarSafetyIndex(@Path("id") String carId);

    /**
     * Same path and reply type as getCarSafetyIndex; only the verb differs, GET there and POST
     * here.
     */
    @POST("vehicles/{id}/safety-index")
    LiveData<ApiResponse<JsonResult<CarSafetyIndex>>> getReCarSafetyIndex(@Path("id") String carId);

    /**
     * The data has the CarScore shape: value, score and ranking as a fraction.
     */
    @GET("vehicles/{id}/safety-score")
    LiveData<ApiResponse<JsonResult<CarScore>>> getScore(@Path("id") String carId);

    @GET("vehicles/{id}/stats/month")
    LiveData<ApiResponse<JsonResult<CarMonthData>>> getMonthData(@Path("id") String id, @Query("month") String month);

    @GET("vehicles/{id}/stats/day")
    LiveData<ApiResponse<JsonResult<DailyBean>>> getMonthTodayData(@Path("id") String id, @Query("date") String date);

    @GET("vehicles/{id}/stats/recent")
    LiveData<ApiResponse<JsonResult<List<DailyBean>>>> getTwoMonthData(@Path("id") String id);

    @GET("vehicles/{id}/stats/summation")
    LiveData<ApiResponse<JsonResult<CarHistoryBean>>> getSummationData(@Path("id") String id);

    /**
     * data is a boxed Double, so a caller that unboxes it must allow for an absent value.
     */
    @GET("rides/summation")
    LiveData<ApiResponse<JsonResult<Double>>> rideSummation();

    /**
     * from and to are primitive longs, so both are always sent; the same range parameters feed
     * getHistoryTelemetry and getHistoryTelemetryNew.
     */
    @GET("vehicles/{id}/tracks/statistic")
    LiveData<ApiResponse<JsonResult<CarHistoryBean>>> getHistoryStatistic(@Path("id") String id, @Query("from") long fromTime, @Query("to") long toTime);

    @GET("vehicles/{id}/tracks")
    LiveData<ApiResponse<JsonResult<CarTrackResp>>> getHistoryTelemetry(@Path("id") String id, @Query("from") long fromTime, @Query("to") long toTime);

    /**
     * section is sent as the text true or false. The reply is a list of CarTrackBeanV2 rather than
     * the single CarTrackResp of getHistoryTelemetry.
     */
    @GET("vehicles/{id}/tracks/sections")
    LiveData<ApiResponse<JsonResult<List<CarTrackBeanV2>>>> getHistoryTelemetryNew(@Path("id") String id, @Query("from") long fromTime,
                                                                                @Query("to") long toTime, @Query("section") boolean section);

    @GET("timeline")
    LiveData<ApiResponse<JsonResult<TimeLineResp>>> queryTimeLineList(@Query("triggerAt") long triggerAt, @Query("vehicleId") String vehicleId);

    /**
     * The Java parameter is named vehicleId but fills the id path segment.
     */
    @GET("light-china/{id}")
    LiveData<ApiResponse<JsonResult<LightChinaResp>>> getLightChinaInfo(@Path("id") String vehicleId);

    @GET("vehicle-brands")
    LiveData<ApiResponse<JsonResult<CarBrandBean>>> getBrand(@Query("page") int page, @Query("size") int pageSize);

    /**
     * Paged like getBrand, with brandId added; a null brandId is left out of the query.
     */
    @GET("vehicle-models")
    LiveData<ApiResponse<JsonResult<CarModelBean>>> getModel(@Query("page") int page, @Query("size") int pageSize, @Query("brandId") String brandId);

    @GET("vehicles/{id}/settings")
    LiveData<ApiResponse<JsonResult<List<CarSettingBean>>>> carSettingInfo(@Path("id") String carId);

    @PUT("vehicles/{id}/settings")
    LiveData<ApiResponse<JsonResult<Object>>> updateSetting(@Path("id") String carId, @Body CarSettingBean carSettingBean);

    @POST("areas")
    LiveData<ApiResponse<JsonResult<AreaInfoBean>>> addArea(@Body AreaBean areaBean);

    /**
     * Same AreaBean body and AreaInfoBean reply as addArea, but addressed by the area id in the
     * path.
     */
    @PUT("areas/{id}")
    LiveData<ApiResponse<JsonResult<AreaInfoBean>>> editArea(@Path("id") String areaId, @Body AreaBean areaBean);

    @DELETE("areas/{id}")
    LiveData<ApiResponse<JsonResult<Object>>> delArea(@Path("id") String areaId);

    @PUT("vehicles/{id}/crash-service")
    LiveData<ApiResponse<JsonResult<Object>>> lockCollision(@Path("id") String id, @Body OpenLockReq req);

    /**
     * Shares the OpenLockReq body with lockCollision; only the service path differs.
     */
    @PUT("vehicles/{id}/stolen-service")
    LiveData<ApiResponse<JsonResult<Object>>> lockStolen(@Path("id") String id, @Body OpenLockReq req);

    @GET("vehicles/{id}/free-period")
    LiveData<ApiResponse<JsonResult<FreePeriodResp>>> getFreePeriod(@Path("id") String id);

    @POST("assistance")
    LiveData<ApiResponse<JsonResult<SimpleBooleanBean>>> askForHelp(@Body AskForHelpReq bean);

    /**
     * page and size are ints, so both always appear in the query; the data is a PageEntity of
     * ServiceRecordResp.
     */
    @GET("assistance")
    LiveData<ApiResponse<JsonResult<PageEntity<ServiceRecordResp>>>> getServiceRecord(@Query("page") int page, @Query("size") int size);

    @GET("assistance/{id}")
    LiveData<ApiResponse<JsonResult<ServiceDetailResp>>> getServiceDetail(@Path("id") String id);

    // ---- alerts ----
    @GET("risk-alerts")
    LiveData<ApiResponse<JsonResult<RiskMessage>>> getRiskAlert(@Query("page") int page, @Query("size") int size,
                                                                @Query("type") String type, @Query("deleted") boolean deleted);

    /**
     * Same path as getRiskAlert, but it drops type and adds id. deleted comes before the id here,
     * so positional callers must follow this order.
     */
    @GET("risk-alerts")
    LiveData<ApiResponse<JsonResult<RiskMessage>>> getMessageDetail(@Query("page") int page, @Query("size") int size,
                                                                    @Query("deleted") boolean deleted, @Query("id") String messageId);

    /**
     * The count arrives in the CarIntScore shape: an Int value with score and ranking.
     */
    @GET("risk-alerts/unread-count")
    LiveData<ApiResponse<JsonResult<CarIntScore>>> getUnreadMessage();

    @PUT("risk-alerts/read")
    LiveData<ApiResponse<JsonResult<UnReadCountsBean>>> setRiskReadById(@Body RiskReadIdsBean bean);

    /**
     * ClearAllRequest is also the body of clearRiskAll, so one request object can drive both
     * marking as read and deleting.
     */
    @PUT("risk-alerts/read-before")
    LiveData<ApiResponse<JsonResult<UnReadCountsBean>>> setRiskReadByTime(@Body ClearAllRequest riskReadBean);

    @POST("risk-alerts/{id}/wrong")
    LiveData<ApiResponse<JsonResult<SuccessBooleanBean>>> postRiskWrong(@Path("id") String id);

    @DELETE("risk-alerts/{id}")
    LiveData<ApiResponse<JsonResult<SuccessBooleanBean>>> clearRisk(@Path("id") String id);

    /**
     * As with pushUnRegister, a DELETE with a body needs the generic HTTP annotation.
     */
    @HTTP(method = "DELETE", path = "risk-alerts", hasBody = true)
    LiveData<ApiResponse<JsonResult<SuccessBooleanBean>>> clearRiskAll(@Body ClearAllRequest clearAllRequest);

    // ---- protection (insurance) ----
    @GET("insurance/unbound")
    LiveData<ApiResponse<JsonResult<List<GetProtectionResp>>>> checkUnbindInsurance(@Query("vin") String vin);

    @POST("insurance/bind")
    LiveData<ApiResponse<JsonResult<SimpleBooleanBean>>> bindUserInsurance(@Body BindProtectionReq bean);

    @GET("insurance/can-buy")
    LiveData<ApiResponse<JsonResult<SimpleBooleanBean>>> checkBuyInsurance(@Query("vin") String vin);

    /**
     * Retrofit turns buyPrice into text with String.valueOf, so 3000 is sent as 3000.0.
     * safetyLimit is an int and is always sent.
     */
    @GET("insurance/price")
    LiveData<ApiResponse<JsonResult<GetOrderPriceResponse>>> getInsurancePrice(@Query("billTime") String billTime, @Query("buyPrice") double buyPrice,
                                                                              @Query("safetyLimit") int safetyLimit);

    @POST("insurance/sms-check")
    LiveData<ApiResponse<JsonResult<Object>>> checkInsuranceSms(@Query("mobile") String mobile, @Query("code") String code);

    @POST("insurance/orders")
    LiveData<ApiResponse<JsonResult<AddProtectionResponse>>> addInsuranceOrder(@Body AddProtectionBean order);

    /**
     * Addressed by the order number in the path, with the same AddProtectionBean body and reply
     * type as addInsuranceOrder.
     */
    @PUT("insurance/orders/{no}")
    LiveData<ApiResponse<JsonResult<AddProtectionResponse>>> modifyInsuranceOrder(@Path("no") String orderNo, @Body AddProtectionBean order);

    @GET("insurance/orders")
    LiveData<ApiResponse<JsonResult<PageEntity<ProtectionListEntity>>>> getInsuranceList(@Query("page") int page, @Query("size") int size);

    @GET("insurance/orders/{id}")
    LiveData<ApiResponse<JsonResult<ProtectionOrderDetailBean>>> getInsuranceDetail(@Path("id") String id);

    @DELETE("insurance/orders/{id}")
    LiveData<ApiResponse<JsonResult<SimpleBooleanBean>>> deleteInsurance(@Path("id") String id);

    @GET("stores")
    LiveData<ApiResponse<JsonResult<PageEntity<SearchStoreEntity>>>> getStoreList(@Query("name") String name);

    @POST("pay/wechat")
    LiveData<ApiResponse<JsonResult<WXResponse>>> getWxPayInfo(@Body WXRequest bean);

    @POST("pay/alipay")
    LiveData<ApiResponse<JsonResult<AliResponse>>> getAliPayInfo(@Body AliRequest bean);

    // ---- services, orders, coupons ----
    @GET("user/services")
    LiveData<ApiResponse<JsonResult<PageEntity<MineServiceListResp>>>> userServiceList(@Query("page") int page, @Query("size") int size, @Query("valid") int valid);

    @GET("user/services/{id}")
    LiveData<ApiResponse<JsonResult<MineServiceDetailResp>>> userServiceDetail(@Path("id") String serviceId);

    /**
     * A PUT that carries only the order number in the path and no body.
     */
    @PUT("user/services/agreement/{orderNo}")
    LiveData<ApiResponse<JsonResult<AgreementStatusResp>>> agreementState(@Path("orderNo") String orderNo);

    @POST("user/services/bind")
    LiveData<ApiResponse<JsonResult<BaseBindResp>>> baseServiceBind(@Body BaseBindReq req);

    @POST("user/services/help")
    LiveData<ApiResponse<JsonResult<UserServiceResp>>> helpUserService(@Body UserServiceReq req);

    @GET("user/services/vehicles")
    LiveData<ApiResponse<JsonResult<List<Vehicle>>>> getServiceCarList();

    @GET("user/services/{id}/supplement")
    LiveData<ApiResponse<JsonResult<AddInfoQueryResp>>> addInfoQuery(@Path("id") String serviceId);

    @POST("user/services/supplement")
    LiveData<ApiResponse<JsonResult<Object>>> addInfoSave(@Body AddInfoSaveReq req);

    @GET("user/claims")
    LiveData<ApiResponse<JsonResult<PageEntity<ClaimRecordResp>>>> userClaimList(@Query("page") int page, @Query("size") int size);

    /**
     * Same path as userClaimList with claimNo added; the reply stays a page.
     */
    @GET("user/claims")
    LiveData<ApiResponse<JsonResult<PageEntity<ClaimRecordResp>>>> userClaimDetail(@Query("page") int page, @Query("size") int size, @Query("claimNo") String claimNo);

    @GET("user/pay-records")
    LiveData<ApiResponse<JsonResult<PageEntity<PayRecordEntity>>>> payOrderList(@Query("page") int page, @Query("size") int size);

    @GET("user/orders")
    LiveData<ApiResponse<JsonResult<PageEntity<MineOrderResp>>>> userOrderList(@Query("page") int page, @Query("size") int size, @Query("type") String type);

    @GET("user/orders/{no}")
    LiveData<ApiResponse<JsonResult<OrderDetailResp>>> userHardwareDetail(@Path("no") String orderNo);

    /**
     * POST with no body; the order number in the path is all the server gets.
     */
    @POST("user/orders/{no}/refund")
    LiveData<ApiResponse<JsonResult<Object>>> hardwareRefund(@Path("no") String orderNo);

    @GET("user/service-orders")
    LiveData<ApiResponse<JsonResult<PageEntity<ServiceOrderEntity>>>> userServiceOrderList(@Query("page") int page, @Query("size") int size);

    @GET("user/service-orders/{no}")
    LiveData<ApiResponse<JsonResult<OrderDetailResp>>> userServiceOrderDetail(@Path("no") String orderNo);

    @GET("coupons/summary")
    LiveData<ApiResponse<JsonResult<CouponListResp>>> couponList();

    /**
     * size comes before page here, unlike the other paged calls, so positional arguments must
     * follow this order.
     */
    @GET("coupons")
    LiveData<ApiResponse<JsonResult<PageEntity<CouponItemEntity>>>> newCouponList(@Query("size") int size, @Query("page") int page, @Query("status") String status);

    /**
     * Returns a plain list of Vehicle, not the PageEntity that getCarList returns;
     * getServiceCarList has the same shape.
     */
    @GET("coupons/vehicles")
    LiveData<ApiResponse<JsonResult<List<Vehicle>>>> couponCarList();

    @POST("coupons/use")
    LiveData<ApiResponse<JsonResult<Object>>> extendedCouponUse(@Body ExtendCouponUseReq req);

    /**
     * status is a primitive int and is always sent, while a null type is dropped from the query.
     */
    @GET("ride-activities")
    LiveData<ApiResponse<JsonResult<PageEntity<RideActEntity>>>> activityList(@Query("page") int page, @Query("size") int size,
                                                                             @Query("status") int status, @Query("type") String type);
}
