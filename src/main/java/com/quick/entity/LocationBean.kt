package com.quick.entity

/**
 * Last reported position of the device; 0.0 for both means no fix yet.
 */
class LocationBean(var lat: Double, var lon: Double)
