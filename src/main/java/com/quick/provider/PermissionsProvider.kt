package com.quick.provider

import android.Manifest

/**
 * The permissions the home page asks for when it opens: location for the car and the location
 * upload, storage, phone state and Wi-Fi state, as the earlier home pages asked for them.
 */
object PermissionsProvider {

    @JvmStatic
    fun getHomePermissions(): Array<String> = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_WIFI_STATE
    )
}
