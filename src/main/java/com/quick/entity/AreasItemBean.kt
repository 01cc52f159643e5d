/*
 * Describes an area item with its shape, user, vehicle, centre and radius, where radius and both
 * timestamps must be given.
 */
package com.quick.entity

class AreasItemBean(
      var id: String? = "",
      var type: String? = "",
      var shape: String? = "",
      var user: IdStrBean? = null,
      var vehicle: IdStrBean? = null,
      var centre: CentreBean? = null,
      var radius: Double,
      var updated_at: Long,
      var created_at: Long,
)
