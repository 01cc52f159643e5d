/*
 * Mutable agent or store record where everything except official is nullable text defaulting to
 * empty, including longitude, latitude and distance, so any numeric use needs parsing first;
 * official defaults to false.
 */
package com.quick.entity

class MallOrderAgentEntity {


    var official: Boolean = false
    var id: String? = ""
    var name: String? = ""
    var provinceAndCity: String? = ""
    var provinceAndCityName: String? = ""
    var address: String? = ""
    var locationLon: String? = ""
    var locationLat: String? = ""
    var locationCoordinate: String? = ""
    var storePhone: String? = ""
    var contactName: String? = ""
    var contactPhone: String? = ""
    var openAt: String? = ""
    var closeAt: String? = ""
    var img: String? = ""
    var distance: String? = ""
}
