/*
 * Mutable holder: impSurviveTime defaults to 5, the strings to empty.
 */
package com.quick.entity

class ActAdBean {
    var impSurviveTime = 5
    var appStartImg: String? = ""
    var firstJumpUrl: String? = ""
}
