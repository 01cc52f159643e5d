/*
 * Immutable location record pairing address text with numeric longitude and latitude.
 */
package com.quick.entity

data class LocEntity(
    val province: String,
    val city: String,
    val address: String,
    val coordinate: String,
    val lon: Double,
    val lat:Double
)
