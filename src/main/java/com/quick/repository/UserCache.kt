/*
 * Persists token strings in ACache under keys that match the property names. Each access looks up
 * the cache for the application. An exception turns a read into its default and a write into a
 * no-op.
 */
package com.quick.repository

import android.annotation.SuppressLint

import cn.i9i9.util.ACache

import com.quick.app.App

@SuppressLint("Recycle")
object UserCache{

    var access_token: String
    get() = try {
        // Returns empty when the key is missing or the read fails.
        ACache.get(App.getApplication()).getAsString("access_token") ?: ""
    }catch (e: Exception){
        ""
    }
    set(value){
        try {
            ACache.get(App.getApplication()).put("access_token", value)
        }catch (e: Exception){
        }
    }

    var refresh_token: String
    get() = try {
        ACache.get(App.getApplication()).getAsString("refresh_token") ?: ""
    }catch (e: Exception){
        ""
    }
    set(value){
        try {
            ACache.get(App.getApplication()).put("refresh_token", value)
        }catch (e: Exception){
        }
    }

    var token_type: String
    get() = try {
        // Defaults to Bearer when nothing is stored or the read throws.
        ACache.get(App.getApplication()).getAsString("token_type") ?: "Bearer"
    }catch (e: Exception){
        "Bearer"
    }
    set(value){
        try {
            ACache.get(App.getApplication()).put("token_type", value)
        }catch (e: Exception){
        }
    }

    /**
     * Writes empty strings through the setters, so a failed write is swallowed and the old value
     * stays.
     */
    fun clear(){
        access_token = ""
        refresh_token = ""
        token_type = ""
    }

}
