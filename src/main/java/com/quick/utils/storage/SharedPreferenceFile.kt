/*
 * Base for storage classes that each keep JSON values in their own private preferences file, named
 * by getNameSpace. Writes serialise with Gson and are committed asynchronously through apply;
 * reads parse the string back and swallow any parse error.
 */
package com.quick.utils.storage

import android.content.Context
import android.content.SharedPreferences
import cn.i9i9.util.Lists
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.quick.entity.Vehicle

abstract class SharedPreferenceFile(context: Context){

    abstract fun getNameSpace() : String

    /**
     * getNameSpace runs inside this base constructor before subclass fields exist, so overrides
     * must return a constant instead of reading subclass state.
     */
    private val sharedPreference: SharedPreferences = context.getSharedPreferences(this.getNameSpace(), Context.MODE_PRIVATE)

    fun <T> putJsonData(key: String, obj: T?) {
        val data = Gson().toJson(obj)
        sharedPreference.edit().putString(key, data).apply()
    }

    fun <T> getJsonData(key: String, clz: Class<T>): T? {
        var t: T? = null

        val data = sharedPreference.getString(key, null)

        try {
            val gson = GsonBuilder().create()
            t = gson.fromJson(data, clz)
        } catch (e: Exception) {
        }

        return t
    }

    fun getListJsonData(key: String): List<Vehicle> {
        var result: List<Vehicle> = Lists.newArrayList<Vehicle>()

        val data = sharedPreference.getString(key, null)

        // a missing or unparsable value leaves the empty list in place
        try {
            // The TypeToken keeps the List<Vehicle> element type that erasure would otherwise
            // lose, so each element parses as a Vehicle.
            result = GsonBuilder().create().fromJson(data, object : TypeToken<List<Vehicle>>() {
            }.type)
        } catch (e: Exception) {
        }

        return result
    }

    fun hasValue(key: String): Boolean {
        return sharedPreference.contains(key)
    }

    fun clear() {
        sharedPreference.edit().clear().apply()
    }
}
