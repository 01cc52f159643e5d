/*
 * Keeps app-wide state in a singleton: location, city code, official address and a temporary
 * vehicle live only in memory, while user info and the vehicle list are read from and written to
 * the shared preference storages on each call. Vehicle lookups go through those storages, so the
 * temporary vehicle, once set, takes priority over the stored current one.
 */
package com.quick.provider

import android.text.TextUtils
import com.quick.R
import com.quick.entity.OfficialAddress
import com.quick.entity.UserInfoBean
import com.quick.entity.Vehicle
import com.quick.utils.storage.SharedPreferenceManager

// 临时数据类 共享数据
object SDataProvider {

    /**
     * Keys are display names; each maps to the same image resource as the matching type index in
     * the list below.
     */
    private val carPreviewMap = HashMap<String, Int>().apply {
        this["越野车"] = R.mipmap.moto_1_yyc
        this["复古车"] = R.mipmap.moto_2_fgc
        this["踏板车"] = R.mipmap.moto_3_tbc
        this["街车"] = R.mipmap.moto_4_jc
        this["跑车"] = R.mipmap.moto_5_pc
        this["巡航车"] = R.mipmap.moto_6_xhc
    }

    /**
     * Index 0 holds 0 rather than an image, so indices 1 to 6 line up with vehicle type numbers.
     */
    private val CarBrandList = listOf(
        0,
        R.mipmap.moto_1_yyc,
        R.mipmap.moto_2_fgc,
        R.mipmap.moto_3_tbc,
        R.mipmap.moto_4_jc,
        R.mipmap.moto_5_pc,
        R.mipmap.moto_6_xhc
    )

    var locationAddress = ""

    fun getPreviewPicByName(name: String): Int {
        if (carPreviewMap.containsKey(name)) {
            return carPreviewMap[name]!!
        }
        // An unknown name gives 0, not an image resource.
        return CarBrandList[0]
    }


    fun getPreviewPicByType(type: Int): Int {
        if (type in 1..6) {
            return CarBrandList[type]
        }
        // An out-of-range type falls back to the first image, so type 0 or 7 both give the same
        // resource as type 1.
        return CarBrandList[1]
    }


    /**
     * Falls back to the fixed nickname when no user is stored or the nickname is null or empty.
     */
    fun checkNickName(): String {
        if (getUserInfo() != null) {
            val nickname = getUserInfo()!!.nickname
            if (!nickname.isNullOrEmpty()) {
                return nickname
            }
        }
        return "神秘特工"
    }

    // 临时保存的车辆
    var tempTargetCar: Vehicle? = null

    // 预设的城市
    var cityCode = ""

    /**
     * Returns the stored current vehicle only while the temporary vehicle is null.
     */
    fun getTargetCarV3(): Vehicle? {
        return if (tempTargetCar != null) {
            tempTargetCar
        } else {
            getCurrVehicle()
        }
    }

    fun getCurrVehicle(): Vehicle? {
        return SharedPreferenceManager.instance.carListStorage.current
    }

    fun getVehicleList(): List<Vehicle>? {
        return SharedPreferenceManager.instance.carListStorage.getCarList()
    }

    fun userNoCar(): Boolean {
        val vehicleList = getVehicleList()
        return vehicleList == null || vehicleList.isEmpty()
    }

    fun userNoDevice(): Boolean {
        if (userNoCar()) return true
        // The non-null assertion holds because the check above has already returned when the list
        // is null or empty.
        for (vehicle in getVehicleList()!!) {
            val device = vehicle.device
            if (device != null && !TextUtils.isEmpty(device.id)) {
                return false
            }
        }
        return true
    }

    var officialAddress: OfficialAddress? = null

    var locationLat: Double = 0.0

    var locationLng: Double = 0.0


    //  用户信息

    fun getUserInfo(): UserInfoBean? {
        return SharedPreferenceManager.instance.userInfoStorage.getUserInfo()
    }

    /**
     * Stores the user info first and only then calls the type setter on the same object.
     */
    fun cacheUserInfo(userInfo: UserInfoBean) {
        SharedPreferenceManager.instance.userInfoStorage.store(userInfo)
        userInfo.setUserCurrentType()
    }

    fun cacheVehicleList(list: List<Vehicle>) {
        SharedPreferenceManager.instance.carListStorage.store(list)
    }


    /**
     * Checks the device number, whereas the device check over the whole list uses the device id; a
     * null vehicle, device or number counts as having no device.
     */
    fun currVehicleHasDevice(): Boolean {
        val deviceNo = getCurrVehicle()?.device?.number
        return !TextUtils.isEmpty(deviceNo)
    }

    fun checkVehicleHasDevice(vehicle: Vehicle?): Boolean {
        val deviceNo = vehicle?.device?.number
        return !TextUtils.isEmpty(deviceNo)
    }
}
