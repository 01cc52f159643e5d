/*
 * Month summation plus daily entries, both nullable but required as constructor arguments.
 */
package com.quick.entity

class CarMonthData (
        var summation: SummationBean?,
        var daily: List<DailyBean>?
)
