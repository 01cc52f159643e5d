/*
 * Holds one vehicle's record for fastjson, which skips `condition` when serializing because of
 * `@JSONField(serialize = false)`. The computed properties build display labels from the brand
 * name and model name under `model`, plus `nickname`, `license_plate_number` and `vin`. They are
 * rebuilt on every read and nothing is cached. Most of them start with the brand name and add "
 * model name", which leaves a leading space when the brand is empty. When nothing is set, they
 * fall back to a fixed placeholder string.
 */
package com.quick.entity

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONField

/**
 * `current`, `produced_at`, `register_at`, `isHaveSafe`, `safeIsTrue` and `statistic` have no
 * defaults, so every construction must supply them.
 */
class Vehicle (
        var id : String? = "",
        var vin          : String? = "",
        var isParkSerivceBinded : Boolean= false,
        var status: String? = "",
        var color : String? = "",
        var deleted : Boolean? = null,
        var current : Boolean,
        var engine_number : String? = "",
        var check_status : String? = "",
        var nickname     : String? = "",
        var license_plate_number : String? = "",
        var produced_at : Long,
        var register_at : Long,
        var creator : CreatorBean? = null,
        var updater : CreatorBean? = null,
        var device : DeviceBean? = null,
        var model : ModelBean? = null,
        var factory: FactoryBean? = null,
        var user : UpdateUserInfoBean? = null,
        @JSONField (serialize = false)
        var condition : ConditionBean? = null,
        var isHaveSafe : Boolean,
        var safeIsTrue:Boolean,
        var bindDeviceList: MutableList<DeviceBean>? = null,

    var select : Boolean = false,
    var serviceId: String? = null,
    var code: String? = null,
    var previewType: Int = 0,
    var statistic: CarMonthSummation
){
    /**
     * Compares `id` with the literal exactly; a null `id` gives false.
     */
    val isMockCar: Boolean get() {
        return id == "MOCK_CAR"
    }

    /**
     * With brand "A", model "B" and plate "P", this gives "A B(P)". The plate is appended only
     * when brand or model text exists; otherwise only the placeholder is returned.
     */
    val homeCarName: String get() {
        val carName = StringBuilder("")
        if (!TextUtils.isEmpty(model?.brand?.name)){
            carName.append("${model?.brand?.name}")
        }
        if (!TextUtils.isEmpty(model?.name)){
            carName.append(" ${model?.name}")
        }

        if (TextUtils.isEmpty(carName.toString())) {
            carName.append("请设置车辆信息")
        } else if (!TextUtils.isEmpty(license_plate_number)) {
            carName.append("($license_plate_number)")
        }

        return carName.toString()
    }

    /**
     * Starts with `nickname`, so a nickname alone counts as content. For example, nickname "N",
     * brand "A", no model and plate "P" give "N A(P)".
     */
    val helperCarName: String get() {
        val carName = StringBuilder("")
        if (!TextUtils.isEmpty(nickname)){
            carName.append("$nickname")
        }
        if (!TextUtils.isEmpty(model?.brand?.name)){
            carName.append(" ${model?.brand?.name}")
        }
        if (!TextUtils.isEmpty(model?.name)){
            carName.append(" ${model?.name}")

        }

        if (TextUtils.isEmpty(carName.toString())) {
            carName.append("请设置车辆信息")
        } else if (!TextUtils.isEmpty(license_plate_number)) {
            carName.append("($license_plate_number)")
        }

        return carName.toString()
    }

    /**
     * Never includes the plate. Brand and model come first, then `nickname`, then a second
     * placeholder string.
     */
    val simpleCarName: String get() {
        val carName = StringBuilder("")
        if (!TextUtils.isEmpty(model?.brand?.name)){
            carName.append("${model?.brand?.name}")
        }
        if (!TextUtils.isEmpty(model?.name)){
            carName.append(" ${model?.name}")
        }

        if (TextUtils.isEmpty(carName.toString())){
            if (!TextUtils.isEmpty(nickname)){
                carName.append(nickname)
            }else{
                carName.append("神秘车型")
            }
        }

        return carName.toString()
    }

    /**
     * Unlike `homeCarName`, the plate is appended even after the placeholder. With no model and
     * plate "P", this gives the placeholder followed by "(P)".
     */
    val carName: String get() {
        val carName = StringBuilder("")
        if (!TextUtils.isEmpty(model?.brand?.name)){
            carName.append("${model?.brand?.name}")
        }
        if (!TextUtils.isEmpty(model?.name)){
            carName.append(" ${model?.name}")
        }
        if (TextUtils.isEmpty(carName.toString())){
            carName.append("神秘车型")
        }
        if (!TextUtils.isEmpty(license_plate_number)){
            carName.append("($license_plate_number)")
        }

        return carName.toString()
    }


    /**
     * With brand "A", model "B" and vin "V", this gives "A B-V". Without brand or model, it is
     * just the vin, or "" when `vin` is null. It produces the same text as `getNameWithVin`.
     */
    val selectName: String get() {
        var name = ""
        val select = StringBuilder("")
        if (!TextUtils.isEmpty(model?.brand?.name)){
            select.append("${model?.brand?.name}")
        }
        if (!TextUtils.isEmpty(model?.name)){
            select.append(" ${model?.name}")
        }
        if (select.isNotEmpty() && !TextUtils.isEmpty(vin)){
            select.append("-$vin")
        } else{
            select.append(vin ?: "")
        }

        name = select.toString()
        return name
    }

    val serviceCarName: String get() {
        val carName = StringBuilder("")

        if (!TextUtils.isEmpty(nickname)){
            // `nickname` is non-null here because `TextUtils.isEmpty` returned false. A
            // 12-character nickname keeps its first 10 characters plus "…".
            if (nickname!!.length > 10){
                carName.append("${nickname!!.substring(0,10)}…")
            }else{
                carName.append(nickname ?: "")
            }
        }

        // Only an empty nickname reaches the placeholder; the model is never used by this label.
        if (TextUtils.isEmpty(carName.toString())){
                carName.append("神秘车型")
        }

        if (!TextUtils.isEmpty(license_plate_number)){
            carName.append("($license_plate_number)")
        }

        return carName.toString()
    }

    /**
     * Uses the same rule as `selectName`: with brand or model text and a non-empty vin, they are
     * joined by "-"; otherwise only the vin is appended.
     */
    fun getNameWithVin() : String{
        val carName = StringBuilder("")
        if (!TextUtils.isEmpty(model?.brand?.name)){
            carName.append("${model?.brand?.name}")
        }
        if (!TextUtils.isEmpty(model?.name)){
            carName.append(" ${model?.name}")
        }

        if (carName.toString().isNotEmpty() && !TextUtils.isEmpty(vin)){
            carName.append("-$vin")
        }else {
            carName.append(vin ?: "")
        }
        return carName.toString()
    }

    /**
     * Has no fallback, so it returns "" when brand and model are both empty.
     */
    val brandName: String get() {
        val carName = StringBuilder("")
        if (!TextUtils.isEmpty(model?.brand?.name)){
            carName.append("${model?.brand?.name}")
        }
        if (!TextUtils.isEmpty(model?.name)){
            carName.append(" ${model?.name}")
        }
        return carName.toString()
    }
}
