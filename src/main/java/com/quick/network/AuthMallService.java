/*
 * Declares Retrofit endpoints for the mall backend: each method maps to one path relative to the
 * client's base URL and returns a LiveData wrapping an ApiResponse of the parsed body. Paged lists
 * take page and size, order actions take an order id, and every argument travels as a URL query
 * parameter, even on the POST methods, which send no request body.
 */
package com.quick.network;

import android.arch.lifecycle.LiveData;

import cn.i9i9.api.ApiResponse;

import com.quick.entity.GlobalResponse;
import com.quick.entity.IntegralEntity;
import com.quick.entity.MallOrderAgentDetailResponseEntity;
import com.quick.entity.MallOrderDetailResponseEntity;
import com.quick.entity.MallOrderEntity;
import com.quick.entity.PageEntity;
import com.quick.entity.PageMallEntity;
import com.quick.entity.RecommendedServiceItem;
import com.quick.entity.ScoreProductEntity;
import com.fentavel.android.lib.bean.CommonResBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthMallService {
    //取消订单
    @GET("mall/api/api/mall/order/cancel")
    LiveData<ApiResponse<GlobalResponse>> cancelMallOrder(@Query("id") String id);

    /**
     * 根据  积分 查询积分商品
     */
    @GET("mall/api/api/mall/product/findScoreProducts")
    LiveData<ApiResponse<PageMallEntity<ScoreProductEntity>>> findScoreProducts(@Query("page") int page, @Query("size") int size, @Query("score") int score);

    /**
     * 积分任务
     */
    @GET("mall/api/api/mall//mall/scoreItems")
    LiveData<ApiResponse<List<IntegralEntity>>> integralLogList();

    //我的订单
    @POST("mall/api/api/mall/order/list")
    LiveData<ApiResponse<PageMallEntity<MallOrderEntity>>> mallOrderList(@Query("page") int page, @Query("size") int size);
    //请求我的积分
    @GET("mall/api/api/mall/user/score")
    LiveData<ApiResponse<CommonResBean>> myIntegral();



    //退换货
    @GET("mall/api/api/mall/order/refund")
    LiveData<ApiResponse<GlobalResponse>> refundMallOrder(@Query("id") String id, @Query("refundReason") String refundReason);

    //配件订单详情
    @GET("mall/api/api/mall/order/detail")
    LiveData<ApiResponse<MallOrderDetailResponseEntity>> requestMallOrderDetail(@Query("id") String id);

    /**
     * 代理商品详情
     */
    @GET("mall/api/api/mall/agent/detail")
    LiveData<ApiResponse<MallOrderAgentDetailResponseEntity>> requestOrderAgentDetail(@Query("id") String id);

  /**
   * 推荐服务
   */
  @GET("mall/api/api/mall/special/recommendedService")
  LiveData<ApiResponse<PageEntity<RecommendedServiceItem>>> requestRecommendedService(@Query("page") int page,@Query("size") int size);

    /**
     * 订单二维码
     */
    @POST("mall/api/api/mall/order/erCode")
    LiveData<ApiResponse<GlobalResponse>> requestMallOrderErCode(@Query("codeNum") String codeNum);

    /**
     * 审核通过后，填写返回物流信息
     */
    @POST("mall/api/api/mall/order/saveReturnLogisticsNo")
    LiveData<ApiResponse<GlobalResponse>> saveReturnLogisticsNo(@Query("id") String id, @Query("returnLogisticsNo") String returnLogisticsNo);


}
