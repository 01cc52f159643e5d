/*
 * Holds one order's car name, image, address, apply and completion times and stolen flag, and lets
 * Android pass it between components as a Parcelable. The secondary constructor reads the fields
 * in exactly the order writeToParcel writes them. CREATOR hands that constructor to the framework.
 */
package com.quick.ui.service

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class ShareInfoEntity (var carName:String = "神秘车型",
                        /**
                         * 订单申请时间
                         */
                        var applyDate:String = "",
                        var carImg: String? = "",
                        var address: String = "",
                        /**
                         * 订单完成时间
                         */
                        var completeDate:String = "",
                        /**
                         * 被盗状态
                         */
                        var isStolen:Boolean = false) : Parcelable{

    /**
     * Reads must follow writeToParcel's order. Only carImg may come back null; the other strings
     * are asserted non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() == 1) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carName)
        parcel.writeString(applyDate)
        parcel.writeString(carImg)
        parcel.writeString(address)
        parcel.writeString(completeDate)
        // The flag is stored as 1 or 0, and the constructor treats only 1 as true.
        parcel.writeInt(if (isStolen) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShareInfoEntity> = object : Parcelable.Creator<ShareInfoEntity> {
            override fun createFromParcel(parcel: Parcel): ShareInfoEntity {
                return ShareInfoEntity(parcel)
            }

            override fun newArray(size: Int): Array<ShareInfoEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
