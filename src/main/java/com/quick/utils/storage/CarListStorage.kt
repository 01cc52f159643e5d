/*
 * Persists the vehicle list as one JSON string and answers lookups over it. Every lookup re-reads
 * and re-parses the whole stored list, so results follow the most recent store call.
 */
package com.quick.utils.storage

import android.content.Context
import com.quick.entity.Vehicle

class CarListStorage(context: Context) : SharedPreferenceFile(context) {

    override fun getNameSpace(): String = "carlist_storage"

    fun getCarList() : List<Vehicle> {
        return getListJsonData(KEY_CARLIST)
    }

    fun store(carList: List<Vehicle>) {
        putJsonData(KEY_CARLIST, carList)
    }

    /**
     * Returns the first vehicle whose current flag is true, or null when the list is missing,
     * empty or has no flagged vehicle.
     */
    val current : Vehicle?
        get() {
            if (hasCar()) {
                getCarList().forEach {
                    if (it.current == true) {
                        return it
                    }
                }
            }
            return null
        }

    fun hasCar() : Boolean {
        return hasValue(KEY_CARLIST) && getCarList().isNotEmpty()
    }

    fun getCarByVIN(vin: String): Vehicle? {
        if (hasCar()) {
            getCarList().forEach {
                // The match ignores case, so "abc" finds a stored "ABC", and the first match wins.
                if (vin.equals(it.vin, true)) {
                    return it
                }
            }
        }
        return null
    }

    fun hasCarInList(vin: String?) : Boolean {
        if (vin.isNullOrBlank()) return false
        if (hasCar()) {
            getCarList().forEach {
                if (vin.equals(it.vin, true)) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private val KEY_CARLIST = "carList"
    }
}
