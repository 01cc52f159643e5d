/*
 * Holds one service request as ServiceDetailActivity receives and renders it: its type, status,
 * times, images, car location and deal-info entries.
 */
package com.quick.ui.service

/**
 * The coordinates cannot be null, and the activity treats 0.0 in either one as no location.
 * complete and moduleImages may be null, and in that case the activity uses empty strings.
 */
class ServiceDetailResp(
        var id: String,
        var applicationRemake: String?,
        var address: String?,
        var type: Int,                                          //申请类型，1为碰撞  2为被盗
        var source: Int,

        var status: Int,                                        //申请记录状态，1为处理中  2为已挂起  3为已结束
        var applicationTime: Long,                              //申请时间
        var complete: Long?,                                    //完成时间
        var moduleImages: MutableList<String>?,                 //图片
        var locationLat: Double,                                //车辆纬度
        var locationLon: Double,                                //车辆经度

        var brandName: String?,                                 //车品牌名称
        var licenseNumber: String?,                             //车牌号
        var cellphone: String?,                                 //手机号
        var emergencyContact: String?,                          //紧急联系人
        var emergencyPhone: String?,                            //紧急联系人手机号

        var remakeList: MutableList<DealInfo>?
)
