/*
 * Groups a score, ranking and date with duration, distance, speed, acceleration, braking and bend
 * values.
 */
package com.quick.entity

class SummationBean(var score: Double, var ranking: Double, var date: String?, var duration: CarSingleData?, var distance: CarSingleData?, var top_speed: CarSingleData?, var accelerate: CarIntSingleData?, var brake: CarIntSingleData?, var bend: CarIntSingleData?) {
}
