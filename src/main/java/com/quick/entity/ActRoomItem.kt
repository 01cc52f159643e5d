/*
 * One mutable location as a latitude and longitude pair.
 */
package com.quick.entity

class ActRoomItem(var location_lat : Double, var location_lon : Double)
