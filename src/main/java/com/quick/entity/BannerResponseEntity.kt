/*
 * Holds a banner's name, jump type, target, images, timestamps and status, and builds a link from
 * the target plus the cached token type and access token.
 */
package com.quick.entity

import com.quick.repository.UserCache

/**
 * 拼装H5链接，在这里处理
 * H5链接都带上 type、token 参数传递给H5
 */
class BannerResponseEntity {
    var name: String? = null
    var type: String = ""
    var target: String? = ""
    var images: ArrayList<String> = arrayListOf()
    var onlineAt: Long = 0
    var createdAt: Long = 0
    var offlineAt: Long = 0
    var updatedAt: Long = 0
    var status: Int = 0


    fun assembleUrlWithToken(): String {
        // Target must not be null here; for example page?id=1 becomes page?id=1&type=T&token=A,
        // while page becomes page?type=T&token=A, with no encoding of the values.
        return if (target!!.contains("?")) {
            target + "&type=" + UserCache.token_type + "&token=" + UserCache.access_token
        } else {
            target + "?type=" + UserCache.token_type + "&token=" + UserCache.access_token
        }
    }
}
