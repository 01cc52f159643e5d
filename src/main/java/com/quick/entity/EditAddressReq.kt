/*
 * Carries the fields of an address edit, with province, city and area each stored as a code and a
 * name.
 */
package com.quick.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class EditAddressReq(
    var id: String? = null,
    var nickname: String? = null,
    var cellphone: String? = null,
    var provinceCode: String? = null,
    var provinceName: String? = null,
    var cityCode: String? = null,
    var cityName: String? = null,
    var areaCode: String? = null,
    var areaName: String? = null,
    var addressDetail: String? = null,
    var defaultAddress: Boolean = false
) : Parcelable
