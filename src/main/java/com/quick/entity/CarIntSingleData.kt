/*
 * Data class pairing an Int value with a Double score and ranking.
 */
package com.quick.entity

data class CarIntSingleData (
    var value: Int,
    var score: Double,
    var ranking: Double
)
