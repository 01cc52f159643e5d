/*
 * Six nullable scores: duration, distance and top_speed use CarScore, the other three CarIntScore.
 */
package com.quick.entity

class CarHistoryBean (
    var duration: CarScore? = null,
    var distance: CarScore? = null,

    var top_speed: CarScore? = null,
    var accelerate: CarIntScore? = null, // 急加速
    var brake:  CarIntScore? = null,  // 急刹车
    var bend:  CarIntScore? = null   // 急转弯
)
