/*
 * Carries a trigger time and a vehicle id, defaulting to 0 and empty.
 */
package com.quick.entity

class TimeLineReq(var triggerAt: Long = 0, var vehicleId: String = "") {
}
