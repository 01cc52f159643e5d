/*
 * Request body carrying the vehicle VIN for a protection claim.
 */
package com.quick.ui.protection

class BindProtectionReq(var vin: String)
