/*
 * Pairs a car id with its settings in one request object.
 */
package com.quick.ui.home

import com.quick.entity.CarSettingBean

class AddFenceReq(
    var carId: String,
    var carSettingBean: CarSettingBean
)
