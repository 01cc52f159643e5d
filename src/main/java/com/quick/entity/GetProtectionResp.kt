/*
 * Holds one protection order's id, order number, VIN, price, safety limit, vehicle name and
 * mobile. It implements Parcelable so it can be passed between Android components.
 */
package com.quick.entity

import android.os.Parcel
import android.os.Parcelable

class GetProtectionResp(var id:String,
                         var orderNo:String,
                         var vin:String,
                         var payPrice:Double,
                         var safetyLimit:Int,
                         var vehicleName:String,
                         var vehicleMobile:String
                        ) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string fails the !!
     * check with a NullPointerException.
     */
    constructor(source:Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readDouble(),
        source.readInt(),
        source.readString()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest:Parcel, flags:Int) {
        dest.writeString(id)
        dest.writeString(orderNo)
        dest.writeString(vin)
        dest.writeDouble(payPrice)
        dest.writeInt(safetyLimit)
        dest.writeString(vehicleName)
        dest.writeString(vehicleMobile)
    }

    /**
     * Returns zero, meaning the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by that name.
         */
        @JvmField
        val CREATOR:Parcelable.Creator<GetProtectionResp> = object:Parcelable.Creator<GetProtectionResp> {
            override fun createFromParcel(source:Parcel):GetProtectionResp = GetProtectionResp(source)
            override fun newArray(size:Int) :Array<GetProtectionResp?> = arrayOfNulls(size)
        }
    }
}
