/*
 * Pairs an area id with the AreaBean data used to edit that area.
 */
package com.quick.ui.home

import com.quick.entity.AreaBean

class EditAreaReq(var areaId: String, var areaBean: AreaBean)
