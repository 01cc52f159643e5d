/*
 * Mutable data class pairing latitude and longitude as doubles, with value-based equality.
 */
package com.quick.entity.mapjs

data class LatLngModel(var latitude: Double, var longitude: Double)
