/*
 * Request pairing a vehicle id with a service id, both required.
 */
package com.quick.entity

class BaseBindReq(
    var vehicleId: String,
    var serviceId: String,
) {
}
