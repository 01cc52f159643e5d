/*
 * Carries only the nullable SummationBean, without the daily list CarMonthData holds.
 */
package com.quick.entity

class CarMonthSummation (var summation: SummationBean?)
