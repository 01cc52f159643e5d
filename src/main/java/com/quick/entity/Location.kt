/*
 * Wraps exactly one LocEntity under a property named location.
 */
package com.quick.entity

data class Location(val location: LocEntity)
