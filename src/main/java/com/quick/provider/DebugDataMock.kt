/*
 * Supplies fixed, partly random sample data for debug screens and returns it without touching
 * storage or the network. Only the service-detail builder fills in values; every list builder
 * returns a fresh empty list, so callers get separate mutable lists on each call.
 */
package com.quick.provider

import com.quick.entity.CouponItemEntity
import com.quick.entity.IntegralEntity
import com.quick.entity.RideActEntity
import com.quick.entity.ScoreProductEntity
import com.quick.entity.ServiceOrderEntity
import com.quick.entity.ServiceRecordResp
import com.quick.entity.SummationBean
import com.quick.ui.service.DealInfo
import com.quick.ui.service.ServiceDetailResp
import java.util.UUID
import kotlin.random.Random

object DebugDataMock {
    fun mockServiceOrderList(): ArrayList<ServiceOrderEntity?> {
        val model = ArrayList<ServiceOrderEntity?>()
       
        return model
    }

 

    /**
     * Each call makes a new random order number and re-rolls the codes: status is 1 or 2, payment
     * status and order source are each 1 to 3.
     */
    fun mockServiceDetailResp(): ServiceDetailResp {
        val orderNo = UUID.randomUUID().toString()
        val status = Random.nextInt(2) + 1
        val paymentStatus = Random.nextInt(3) + 1
        val orderSource =  Random.nextInt(3) + 1
        // The two timestamps are read one after the other, so they can differ by a millisecond.
        val createTime = System.currentTimeMillis()
        val updateTime = System.currentTimeMillis()
        val remarkList = mutableListOf<String>()
        // Each of the three entries reads the clock twice in a row, so all the timestamps end up
        // within a few milliseconds of each other.
        val dealInfoList = arrayListOf<DealInfo>(
            DealInfo(System.currentTimeMillis(),
                System.currentTimeMillis(), "111", 1, 2),
            DealInfo(System.currentTimeMillis(),
                System.currentTimeMillis(), "222", 1, 2),
            DealInfo(System.currentTimeMillis(),
                System.currentTimeMillis(), "333", 1, 2),
        )
        // The arguments are passed by position, so their order must match the order of the
        // response constructor's parameters.
        return ServiceDetailResp(
            orderNo, "摩托小E", "成都市天府广场", status, paymentStatus, orderSource,
            createTime, updateTime, remarkList, 30.762651, 104.056268,
            "宝马 S 1000 RR", "川A88888", "13888888888", "王尼玛",  "13712345678",
            dealInfoList
        )
    }

    fun mockServiceRecord(): List<ServiceRecordResp> {
        val model = ArrayList<ServiceRecordResp>()
        return model
    }

  


    /**
     * This is mutable state on the singleton and is shared by every caller.
     */
    var rank: Int = 1
    fun mockScoreProducts(): List<ScoreProductEntity> {
        val model = ArrayList<ScoreProductEntity>()
        return model
    }
    fun mockActList(): List<RideActEntity> {
        val model = ArrayList<RideActEntity>()
        return model
    }
    fun mockIntegralList(): List<IntegralEntity>  {
        val model = ArrayList<IntegralEntity>()
        return model
    }
 
    fun mockCouponList(couponStatus: String): List<CouponItemEntity> {
        val list = ArrayList<CouponItemEntity>()
        return list
    }

    fun transSummationBean(it : SummationBean) {
        
    }
}
