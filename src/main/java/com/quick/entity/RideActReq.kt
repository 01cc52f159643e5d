/*
 * Paged query: page and type are required; page_limit defaults to 20 and status to 1.
 */
package com.quick.entity

class RideActReq(
        var page_limit: Int = 20,
        var page: Int,
        var type: String,
        var status: Int = 1
)
