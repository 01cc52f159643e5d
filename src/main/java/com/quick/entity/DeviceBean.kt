/*
 * Holds one device record as three nullable strings and lets Android pass it between components as
 * a Parcel, using the secondary constructor to read and the CREATOR companion to rebuild it.
 */
package com.quick.entity

import android.os.Parcel
import android.os.Parcelable

class DeviceBean(
    var id: String? = "",
    var number: String? = "",
    var status: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes id, number, then status, the same order the Parcel constructor reads them back;
     * reordering either side would put values in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(number)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceBean> {
        override fun createFromParcel(parcel: Parcel): DeviceBean {
            return DeviceBean(parcel)
        }

        override fun newArray(size: Int): Array<DeviceBean?> {
            return arrayOfNulls(size)
        }
    }
}
