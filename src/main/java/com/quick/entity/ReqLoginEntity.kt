/*
 * Username and password pair, both defaulting to empty strings.
 */
package com.quick.entity

class ReqLoginEntity(
        var username: String = "",
        var password: String = ""
)
