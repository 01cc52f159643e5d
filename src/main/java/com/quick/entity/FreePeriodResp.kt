/*
 * Carries, for one vehicle and user, values for five alert types (shake, unexpected active, fence,
 * stolen, crash): an Int count, a String period and a Boolean expire flag for each. It also
 * carries switches, connection and device states, and alert and SOS service status, with a Long
 * end value for each of those two services.
 */
package com.quick.entity

/**
 * Every parameter is nullable and has no default, so Kotlin callers must pass all twenty-eight
 * values, and any of them may be null.
 */
class FreePeriodResp(var id: String?,
                     var vehicleId: String?,
                     var userId: String?,
                     var shakeFree: Int?,
                     var unexpectedActiveFree: Int?,
                     var fenceFree: Int?,
                     var stolenFree: Int?,
                     var crashFree: Int?,
                     var shakeFreePeriod: String?,
                     var unexpectedActiveFreePeriod: String?,
                     var fenceFreePeriod: String?,
                     var stolenFreePeriod: String?,
                     var crashFreePeriod: String?,
                     var shakeExpire: Boolean?,
                     var unexpectedActiveExpire: Boolean?,
                     var fenceExpire: Boolean?,
                     var stolenExpire: Boolean?,
                     var crashExpire: Boolean?,
                     var stolenServiceState: Boolean?,
                     var crashServiceState: Boolean?,
                     var shakeSwitch: Boolean?,
                     var unexpectedActiveSwitch: Boolean?,
                     var vehicleConnectedState: Boolean?,
                     var vehicleDeviceState: Boolean?,
                     var alertServiceStatus: Boolean?,
                     var sosServiceStatus: Boolean?,
                     var alertServiceEnd: Long?,
                     var sosServiceEnd: Long?)
