/*
 * Carries a help request's type, vin, emergency contact, address and position; locationCoordinate
 * is the only field with a default.
 */
package com.quick.ui.service

class AskForHelpReq(var type: Int, var vin: String, var emergencyContact: String, var emergencyPhone: String,
                    var address: String, var locationLat: Double, var locationLon: Double,
                    var locationCoordinate: String = "GCJ-02", var applicationRemake: String)
