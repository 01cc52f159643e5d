/*
 * One user's entry: name, count, id and a self flag.
 */
package com.quick.entity

class ActInfoItem(var userName: String = "", var userSafeRoomNum: Int = 0, var userId: String? = null, var userSelfFlag: Boolean = false)
