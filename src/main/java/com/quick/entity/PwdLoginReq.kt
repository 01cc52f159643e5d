/*
 * Password-grant login request; username and password stay empty until set.
 */
package com.quick.entity

class PwdLoginReq {

    var grant_type: String = "password"
    var password: String = ""
    var scope: String = "pwd"
    var username: String = ""

}
