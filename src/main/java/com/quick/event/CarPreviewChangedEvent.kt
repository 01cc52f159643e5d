/*
 * Event carrying an integer type and a fromAdd flag, both mutable.
 */
package com.quick.event

class CarPreviewChangedEvent(var type: Int, var fromAdd: Boolean)
