/*
 * Holds a vehicle id and a from/to timestamp range for track queries.
 */
package com.quick.ui.home

class CarTrailReq(var id: String, var from: Long, var to: Long)
