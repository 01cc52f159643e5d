package com.quick.entity

/**
 * One measure of a car's history: its value (Double, e.g. km, s, km/h), the score it earned and its
 * ranking among all riders (a fraction). Same shape as CarSingleData, for the score endpoints.
 */
data class CarScore (
    var value: Double,
    var score: Double,
    var ranking: Double
)
