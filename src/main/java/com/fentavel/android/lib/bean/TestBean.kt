/*
 * Holds a sort value and a name, without BaseBean's checked flag or Serializable.
 */
package com.fentavel.android.lib.bean

class TestBean(var sort: Int, var name: String)
