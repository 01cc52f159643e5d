/*
 * Holds a connection state flag and the time value it refers to.
 */
package com.quick.entity

class ConnectedBean(
    var state: Boolean,
    var since: Long
) {
}
