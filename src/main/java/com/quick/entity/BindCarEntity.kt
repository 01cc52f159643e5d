/*
 * Immutable holder of three required strings: vehicleId, value and agentNumber.
 */
package com.quick.entity

class BindCarEntity (val vehicleId: String, val value: String, val agentNumber: String)
