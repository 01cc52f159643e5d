/*
 * Wraps one serviceId string, required at construction and reassignable afterwards.
 */
package com.quick.entity

class BaseBindResp {
    var serviceId: String

    constructor(serviceId: String) {
        this.serviceId = serviceId
    }
}
