/*
 * Bundles a vehicle id with the UnbindBean body for one unbind request.
 */
package com.quick.ui.car

import com.quick.entity.UnbindBean

class DelData {

    var vehicleId: String = ""
    var bean: UnbindBean = UnbindBean()

}
