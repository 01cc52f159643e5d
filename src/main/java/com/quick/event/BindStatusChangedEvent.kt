package com.quick.event

/**
 * A car was bound, unbound or edited; id is the car's id or the kind of change
 * ("BIND_SUCCESS", "UPDATE_INFO").
 */
class BindStatusChangedEvent(var id: String)
