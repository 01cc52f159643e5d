/*
 * Request with two optional service flags, each defaulting to null when omitted.
 */
package com.quick.entity

class OpenLockReq(
    var crashServiceState: Boolean? = null,//是否开启碰撞服务
    var stolenServiceState: Boolean? = null,//是否开启防盗服务
)
