package com.fentavel.android.lib.bean

/**
 * One row of a menu list: type tells the rows apart, name is shown, bgColor is the row's
 * background colour (0 = transparent).
 */
class MenuBean(var type: Int, var name: String, var bgColor: Int = 0) : BaseBean()
