/*
 * Describes an area by its radius, centre, type string and linked vehicle.
 */
package com.quick.entity

class AreaBean(
      var radius: Double = 0.0,
      var centre: CentreBean? = null,
      var type: String? = "",
      var vehicle: IdStrBean? = null,
)
