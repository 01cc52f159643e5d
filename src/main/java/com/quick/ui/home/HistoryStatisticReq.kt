/*
 * Holds a mutable id and a fromTime to toTime range for history statistics.
 */
package com.quick.ui.home

class HistoryStatisticReq(var id: String, var fromTime: Long, var toTime: Long)
