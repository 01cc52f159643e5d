/*
 * Describes a named area with its radius, centre, points, type, cause, creator and updater; radius
 * and both timestamps have no defaults and must be supplied.
 */
package com.quick.entity

class AreaInfoBean(
      var id: String? = "",
      var name: String? = "",
      var remark: String? = "",
      var radius: Int,
      var centre: CentreBean? = null,
      var points: PointsBean? = null,
      var type: String? = "",
      var cause: String? = "",
      var updated_at: Long,
      var created_at: Long,
      var updater: CreatorBean? = null,
      var creator: CreatorBean? = null,

      )
