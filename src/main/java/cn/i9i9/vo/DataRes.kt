/*
 * Wraps one string value in an immutable data holder.
 */
package cn.i9i9.vo

data class DataRes(val value:String)
