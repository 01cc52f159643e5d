package com.quick.entity

/**
 * A reading along the three axes (angle, gyroscope or accelerometer of the device).
 */
class XYZBean(var x: Double, var y: Double, var z: Double)
