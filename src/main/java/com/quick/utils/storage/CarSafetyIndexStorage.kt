/*
 * Saves and loads a single safety index object as JSON under one key in its own preferences file.
 */
package com.quick.utils.storage

import android.content.Context
import com.quick.entity.CarSafetyIndex

class CarSafetyIndexStorage(context: Context) : SharedPreferenceFile(context) {

    override fun getNameSpace(): String = "safetyIndex_storage"

    fun getSafetyIndex() : CarSafetyIndex? {
        // Yields null when nothing is stored or parsing fails.
        return getJsonData(KEY_SAFETY_INDEX, CarSafetyIndex::class.java)
    }

    fun store(carSafetyIndex: CarSafetyIndex) {
        putJsonData(KEY_SAFETY_INDEX, carSafetyIndex)
    }

    companion object {
        private val KEY_SAFETY_INDEX = "safetyIndex"
    }
}
