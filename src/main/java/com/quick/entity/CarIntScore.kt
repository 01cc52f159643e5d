package com.quick.entity

/**
 * A counted measure (sudden accelerations, brakes, bends, unread messages): its count, the score it
 * earned and its ranking among all riders (a fraction). Same shape as CarIntSingleData.
 */
data class CarIntScore (
    var value: Int,
    var score: Double,
    var ranking: Double
)
