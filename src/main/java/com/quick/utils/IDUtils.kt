/*
 * Returns an ID that is created on first call and saved in preferences under UUID_KEY, so later
 * calls read the same string back.
 */
package com.quick.utils

import android.content.Context
import com.quick.utils.storage.PreferencesUtil
import java.util.UUID

object IDUtils {
    //生成用户唯一标识符UUID
    fun getUUID(con: Context): String {
        var uuid: String = PreferencesUtil.getString(con, UUID_KEY, "")
        if (uuid.isNullOrEmpty()) {
            // Takes the first 27 characters of a random UUID with its hyphens removed, then
            // appends the current epoch millis.
            uuid =
                (UUID.randomUUID().toString().replace("-", "")).subSequence(0, 27)
                    .toString() + System.currentTimeMillis()
            PreferencesUtil.putString(con, UUID_KEY, uuid)
        }
        return uuid
    }

    const val UUID_KEY = "IDUtils_UUID"
}
