/*
 * Wraps a push id, exposed as the mutable registration_id property.
 */
package com.quick.entity

class JpushBean(pushId: String) {
    var registration_id: String = pushId
}
