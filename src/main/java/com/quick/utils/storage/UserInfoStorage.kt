/*
 * Saves and loads the user info object as JSON under one key in its own preferences file.
 */
package com.quick.utils.storage

import android.content.Context
import com.quick.entity.UserInfoBean

class UserInfoStorage(context: Context) : SharedPreferenceFile(context) {

    override fun getNameSpace(): String = "user_info_storage"

    fun getUserInfo() : UserInfoBean? {
        return getJsonData(KEY_USER_INFO, UserInfoBean::class.java)
    }

    fun store(userInfoBean: UserInfoBean) {
        putJsonData(KEY_USER_INFO, userInfoBean)
    }

    fun hasUserInfoBean(): Boolean {
        // True once the key exists, even if its JSON would not parse.
        return hasValue(KEY_USER_INFO)
    }

    companion object {
        private val KEY_USER_INFO = "user_info"
    }
}
