/*
 * Process-wide holder created once as instance. init must run before the three storage properties
 * are read, since they are lateinit and throw otherwise. Each storage is also registered so that
 * logout can clear every file.
 */
package com.quick.utils.storage

import android.content.Context
import android.graphics.Bitmap

class SharedPreferenceManager private constructor() {

    lateinit var userInfoStorage: UserInfoStorage

    lateinit var carListStorage: CarListStorage

    lateinit var carSafetyIndexStorage: CarSafetyIndexStorage

    private val storages = ArrayList<SharedPreferenceFile>()

    private var markerBitMap: Bitmap? = null

    fun init(context : Context) {
        userInfoStorage = UserInfoStorage(context)
        carListStorage = CarListStorage(context)
        carSafetyIndexStorage = CarSafetyIndexStorage(context)

        storages.add(userInfoStorage)
        storages.add(carListStorage)
        storages.add(carSafetyIndexStorage)
    }

    fun setMarkerBitMap(bitmap: Bitmap) {
        // Keeps a mutable ARGB_8888 copy in memory only; logout leaves it in place.
        markerBitMap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    fun getMarkerBitMap() : Bitmap? {
        return markerBitMap
    }

    fun logout() {
        for (storage in storages) {
            storage.clear()
        }
    }

    companion object {
        @JvmField
        val instance: SharedPreferenceManager = SharedPreferenceManager()
    }
}
