/*
 * Holds a longitude and latitude pair with an optional coordinate label, serializable.
 */
package com.quick.entity

import java.io.Serializable

data class CentreBean(
    var lon: Double,
    var lat: Double,
    var coordinate: String? = ""
) : Serializable
