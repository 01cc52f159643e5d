/*
 * Holds one nullable coordinate string that defaults to empty, not null.
 */
package com.quick.entity

data class PointsBean(var coordinate:String? = "")
