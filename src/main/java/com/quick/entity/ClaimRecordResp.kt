/*
 * Carries one claim record and turns its fields into display text and status icons. carName is the
 * base name, which detailCarName and tips shorten and follow with the licence number; tips also
 * puts the VIN on a second line. statusImg and getDetailImg map the same claimStatus codes to list
 * and detail drawables. Parcelize writes only the constructor properties, so the derived values
 * are recomputed each time they are read.
 */
package com.quick.entity

import android.os.Parcelable
import android.text.TextUtils

import com.quick.R

import kotlinx.android.parcel.Parcelize

@Parcelize
class ClaimRecordResp(
    var claimNo: String,
    var stealTime:String?,
    var vin:String?,
    var nickname: String?,
    var claimStatus:String,
    var licenseNumber: String?,
    var vehicleBrandName:String?,
    var vehicleModelName:String?,
    var applyTime:String?,
    var claimLog:List<ClaimLogEntity>
) : Parcelable {
    val carName:String
        get() {
            // Inside apply, toString() is the builder's own, so the placeholder label is added
            // only when nickname is null or empty; carName is therefore never empty.
            val bf = StringBuilder("").apply {
                if (!TextUtils.isEmpty(nickname)){
                    append(nickname)
                }
                if (TextUtils.isEmpty(toString())){
                    append("神秘车型")
                }
            }
            return bf.toString()
        }

    fun detailCarName():String {
            val bf = StringBuilder("").apply {
                // A name longer than 10 characters keeps its first 10 plus an ellipsis, so a
                // 12-character name shows as 11 characters, and a present licence number follows
                // in parentheses.
                val name = if (carName.length > 10){
                    carName.substring(0,10) + "…"
                }else{
                    carName
                }
                append(name)
                if (!TextUtils.isEmpty(licenseNumber)){
                    append("($licenseNumber)")
                }
            }
            return bf.toString()
        }

    val tips:String
        get() {
            val bf = StringBuilder("").apply {
                val name = if (carName.length > 10){
                    carName.substring(0,10) + "…"
                }else{
                    carName
                }
                append(name)
                if (!TextUtils.isEmpty(licenseNumber)){
                    append("($licenseNumber)")
                }
            }
            // A null vin leaves the second line empty, but the newline is always added.
            return bf.toString() + "\n${vin ?: ""}"
        }

    val statusImg:Int
        get() {
            // Codes "00" to "04" each pick a list icon; any other code returns 0, which is no
            // drawable resource.
            return when(claimStatus){
                "00"-> R.drawable.ic_claim_in_application
                "01"-> R.drawable.ic_park_in_claim
                "02"-> R.drawable.ic_claim_done
                 "03"-> R.drawable.ic_claim_withdrawn
                 "04"-> R.drawable.ic_claim_refused
                else -> 0
            }
        }

    fun getDetailImg():Int
        {
            return when(claimStatus){
                "00"-> R.drawable.ic_claim_detail_in_application
                "01"-> R.drawable.ic_detail_in_claim
                "02"-> R.drawable.ic_claim_detail_done
                "03"-> R.drawable.ic_claim_detail_withdrawn
                "04"-> R.drawable.ic_claim_detail_refused
                else -> 0
            }
        }
}
