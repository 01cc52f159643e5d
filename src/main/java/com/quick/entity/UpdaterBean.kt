/*
 * Plain mutable holder of three nullable strings: id, type and name.
 */
package com.quick.entity

class UpdaterBean {
    var id: String? = null
    var type: String? = null
    var name: String? = null
}
