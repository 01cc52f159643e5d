/*
 * Serializable bean with a sort value and a name, inheriting the checked flag.
 */
package com.fentavel.android.lib.bean

class BlankBean(var sort: Int, var name: String) : BaseBean()
