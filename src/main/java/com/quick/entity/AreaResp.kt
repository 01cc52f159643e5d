/*
 * Describes a region by its code, name, numeric type and optional parent code.
 */
package com.quick.entity

class AreaResp(
    var code: String,
    var areaName: String,
    var regionType: Int,
    var parentCode: String?,
){

}
