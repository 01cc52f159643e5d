/*
 * Request parameters carrying an optional parent code and a type defaulting to 1.
 */
package com.quick.entity

class ProvinceReq(var parentCode: String? = null, var type: Int = 1)
