/*
 * Holds the fields of a form as separate MutableLiveData values, fills them with defaults in dft
 * and validates them in checkRequired. checkRequired returns the first failing rule's message in a
 * fixed order, or SUCCESS when every rule passes. getTypeValue throws until type holds a value,
 * which dft gives it.
 */
package com.quick.ui.moban

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils

import com.quick.entity.Vehicle
import com.quick.provider.SDataProvider
import com.quick.utils.DateUtil
import com.fentavel.android.lib.utils.MyTextUtils

/**
 * 表单数据：
 * 类型
 * 车辆
 * 时间
 * 地址
 * 联系电话
 */
class AILaboratoryModel{

    val type = MutableLiveData<String>()
    val typeName = MutableLiveData<String>()

    val vehicle = MutableLiveData<Vehicle>()
    val dateStr = MutableLiveData<String>()
    val date = MutableLiveData<Long>()
    val address = MutableLiveData<String>()

    val phone = MutableLiveData<String>()

    val lat = MutableLiveData<Double>()
    val lng = MutableLiveData<Double>()

    /**
     * dft returns this so it can be chained after construction, as in AILaboratoryModel().dft();
     * lat and lng stay unset.
     */
    fun dft(): AILaboratoryModel {
        type.value = ""
        typeName.value = "请选择"
        vehicle.value = SDataProvider.getCurrVehicle()
        dateStr.value = DateUtil.chineseDateFormat(System.currentTimeMillis())
        // This loading text counts as no address in checkRequired, so the form cannot pass until
        // something replaces it.
        address.value = "正在获取位置..."
        date.value = System.currentTimeMillis()
        val userInfoBean = SDataProvider.getUserInfo()
        val cellphone = userInfoBean?.cellphone
        // Both a missing user and an empty cellphone give "", so phone is non-null after dft.
        if (TextUtils.isEmpty(cellphone)){
            phone.value = ""
        } else{
            phone.value = cellphone
        }

        return this
    }

    fun getTypeValue(): String {
        return type.value!!
    }


    fun checkRequired(): String {
        if (type.value ==""){
            return "请选择漏报类型"
        }
        if (vehicle.value == null){
            return "请选择车辆"
        }
        // The vehicle must have a bound device with a non-empty id.
        if (vehicle.value!!.device == null ||  TextUtils.isEmpty(vehicle.value!!.device!!.id)){
            return "请先绑定硬件设备"
        }
        // An address is rejected when it is empty or still holds either placeholder text.
        if (TextUtils.isEmpty(address.value) || address.value == "正在获取位置..."|| address.value == "请选择"){
            return "请选择触发地点"
        }

        if (TextUtils.isEmpty(phone.value)){
            return "请输入联系电话"
        }
        if (!MyTextUtils.isPhoneNumber(phone.value)){
            return "请输入正确的联系电话"
        }

        // SUCCESS is the only non-error result, and every other return is a message string.
        return "SUCCESS"
    }


}
