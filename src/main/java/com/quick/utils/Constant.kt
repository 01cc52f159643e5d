/*
 * Plain string keys and labels shared across the app. They include SharedPreferences key names,
 * share targets, on/off values, fence entry and exit values, alert type values, and two arrays of
 * display labels.
 */
package com.quick.utils

object Constant
{
    // Six display labels. The array itself is not const, so any caller can overwrite its elements.
    val KEYS = arrayOf("里程", "极速", "加速", "压弯", "急刹", "时长")
    // Three action labels, held in the same kind of mutable array as KEYS.
    val ACTION_ITEMS = arrayOf("紧急救援", "消息有误", "删除")

    // This is a plain val rather than const, so Java code reads it through
    // Constant.INSTANCE.getTHUMB_SIZE().
    val THUMB_SIZE = 150

    // TIME_FROM is later in the day than TIME_TO, so a window from one to the other crosses
    // midnight and lasts six hours.
    const val TIME_FROM = "23:00:00"
    const val TIME_TO = "05:00:00"


    /**
     * SP
     */
    const val SAVE_TRACK_DAY = "save_track_day"
    const val SAVE_APP_START_AD = "save_app_start_ad"

    const val SAVE_KEY_PHONE = "save_key_phone"
    const val SAVE_KEY_UNREAD_COUNT = "save_key_unread_count"
    /**
     * 是否开启停车
     */
    const val SAVE_KEY_PARK_SWITCH = "save_key_park_switch"
    /**
     * H5页面链接缓存
     */
    const val SAVE_KEY_H5_URL = "save_key_h5_url"
    /**
     * 分享地址
     */
    const val SAVE_KEY_SHARE_URL = "save_key_share_url"
    /**
     * 安全协议
     */
    const val SAVE_KEY_SECURITY_AGREEMENT = "save_key_security_agreement"

    /**
     * 保护协议
     */
    const val SAVE_KEY_PROTECTION_AGREEMENT = "save_key_protection_agreement"
    /**
     * 应用协议
     */
    const val SAVE_KEY_APP_AGREEMENT = "save_key_app_agreement"

    /**
     * 微信
     */
    const val SHARE_WECHAT = "WECHAT"
    /**
     * 微信朋友圈
     */
    const val SHARE_WECHAT_SPACE = "WECHAT_SPACE"
    /**
     * 系统
     */
    const val SHARE_SYSTEM = "SYSTEM"
    /**
     * 相册
     */
    const val SHARE_ALBUM = "ALBUM"

    /**
     * 开
     */
    const val SWITCH_ON = "ON"
    /**
     * 关
     */
    const val SWITCH_OFF = "OFF"

    /**
     * 进入围栏
     */
    const val MOTION_IN = "IN"

    /**
     * 离开围栏
     */
    const val MOTION_OUT = "OUT"

    /**
     * 意外碰撞
     */
    const val TYPE_SHAKE = "SHAKE"

    /**
     * 电子围栏
     */
    const val TYPE_FENCE = "FENCE"

    /**
     * 异常拖车
     */
    const val TYPE_DEFENSE = "DEFENSE"

    /**
     * 异常启动
     */
    const val TYPE_UNEXPECTED_ACTIVE = "UNEXPECTED_ACTIVE"

    /**
     * 应用更新版本
     */
    const val APP_UPDATE_VERSION = "app_version"


}
