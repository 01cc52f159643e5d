/*
 * App-wide compile-time constants covering cache sizes, timing delays, paging sizes, default URLs,
 * map zoom levels and a default phone number. MAX_PIC_CACHE works out to 1024³ = 1,073,741,824
 * bytes (1 GB), and MEMORYCACHE to 41,943,040 bytes (40 MB). GlideModel uses both values when it
 * builds its caches.
 */
package com.quick.utils

/**
 * 配置项
 */
object Config
{
    /**
     * 定位成功返回码
     */
    const val AMAP_LOCATION_SUCCESS: Int = 0
    /**
     * 图片最大缓存
     */

    const val MAX_PIC_CACHE: Long = 1024 * 1024 * 1024

    /**
     * 内存大小
     */
    const val MEMORYCACHE: Long = 1024 * 1024 * 40
    /**
     * app轮询Tbox
     * 这个地方不要改
     */
    const val APP_POLLING_TBOX: Long = 4000

    /**
     * app 欢迎页停留时间
     */
    const val APP_WELCOME_DELAY: Long = 2500

    // Ten items, a tenth of the PAGE_LIMIT_MAX value of 100.
    const val PAGE_LIMIT = 10

    const val PAGE_LIMIT_MAX = 100

    /**
     * 默认分享地址
     */
    const val DEFAULT_SHARE_URL = "about:blank"

    /**
     * 默认安全协议
     */
    const val DEFAULT_SECURITY_AGREEMENT = "https://console.example/security"
    /**
     * 默认应用协议
     */
    const val DEFAULT_APP_AGREEMENT = "https://console.example/userAgreement"
    /**
     * 默认保护协议
     */
    const val DEFAULT_PROTECTION_AGREEMENT = "about:blank"
    /**
     * 城市缩放级别
     */
    const val DEFAULT_CITY_ZOOM = 12f
    /**
     * 默认缩放级别
     */
    const val DEFAULT_ZOOM = 15f
    /**
     * 默认救援电话
     */
    const val DEFAULT_SOS = "000-00000000"
}
