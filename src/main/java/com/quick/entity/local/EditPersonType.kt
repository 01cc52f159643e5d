/*
 * Gathers the constants used when editing personal info. Integer codes 1001 to 1010 identify each
 * editable field and the two avatar sources. String type keys name the five text fields. Option
 * arrays supply the choices for avatar source, gender and occupation. getEditPersonTitle maps a
 * type key to its title string resource. JvmField and JvmStatic expose the arrays and the lookup
 * to Java callers as plain static members.
 */
package com.quick.entity.local

import com.quick.R
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 *
 * describe： 编辑个人信息
 */
object EditPersonType {

    //昵称
    const val EDIT_CODE_NICK_NAME  = 1001
    //真实姓名
    const val EDIT_CODE_REAL_NAME  = 1002
    //手机号码
    const val EDIT_CODE_CELL_PHONE = 1003
    //紧急联系人
    const val EDIT_CODE_E_CONTACT = 1004
    //紧急联系人手机
    const val EDIT_CODE_E_PHONE = 1005
    //性别
    const val EDIT_CODE_SEX = 1006
    //头像
    const val EDIT_CODE_AVATAR = 1007
    //相册
    const val EDIT_CODE_AVATAR_ABLUM = 1008
    //照相
    const val EDIT_CODE_AVATAR_CAMERA = 1009
    //职业
    const val EDIT_CODE_OCCUPATION = 1010

    /**
     * 昵称
     */
    const val EDIT_TYPE_NICK_NAME = "nick_name"
    /**
     * 真实姓名
     */
    const val EDIT_TYPE_REAL_NAME = "real_name"
    /**
     * 手机号码
     */
    const val EDIT_TYPE_CELL_PHONE = "cell_phone"
    /**
     * 紧急联系人
     */
    const val EDIT_TYPE_E_CONTACT = "e_contact"
    /**
     * 紧急联系人手机
     */
    const val EDIT_TYPE_E_PHONE = "e_phone"

    /**
     * 头像item
     */
    @JvmField
    val photoItems = arrayOf("拍照", "相册")

    /**
     * 性别
     */
    @JvmField
    val genderItems = arrayOf("男", "女")

    /**
     * 职业
     */
    @JvmField
    val occupationItems = arrayOf("伪装职业1", "伪装职业2", "伪装职业3", "伪装职业4", "伪装职业5")

    @JvmStatic
    fun getEditPersonTitle(type: String): Int{
        // Only the five text type keys have titles. Any other key, including the integer-coded
        // fields such as sex or avatar, returns 0, which is not a valid Android resource id, so
        // callers must check for 0 before using the result.
        return when(type){
            EDIT_TYPE_CELL_PHONE -> R.string.contact_number
            EDIT_TYPE_E_CONTACT -> R.string.urgent_name
            EDIT_TYPE_E_PHONE -> R.string.urgent_number
            EDIT_TYPE_REAL_NAME -> R.string.contact_name
            EDIT_TYPE_NICK_NAME -> R.string.nickname
            else -> 0
        }

    }
}
