/*
 * Generic message that holds a method name, empty by default, and a nullable typed data payload.
 */
package com.quick.entity.mapjs

open class BaseJsReq<T> {
    var method: String?= ""
    var data: T? = null
}
