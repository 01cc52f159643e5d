/*
 * Holds a car id and a month as strings, both empty by default.
 */
package com.quick.ui.car

class VehicleMonthlyData {
    var carId = ""

    var month = ""
}
