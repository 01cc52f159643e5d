/*
 * Pairs an id and an area item with motion strings and address text, which starts as a fixed
 * message.
 */
package com.quick.entity

class AreasBean(
      var id: String? = null,
      var area: AreasItemBean? = null,
      var motion: List<String>? = null,
      var realAddress: String =  "正在获取位置信息" ,
)
