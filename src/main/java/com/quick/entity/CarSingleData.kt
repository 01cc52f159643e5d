/*
 * Same shape as CarIntSingleData, but value is a Double.
 */
package com.quick.entity

data class CarSingleData (
    var value: Double,
    var score: Double,
    var ranking: Double
)
