/*
 * Holds a mobile number and an SMS code, both empty by default.
 */
package com.quick.ui.protection

class CheckProtectionSms {
    var mobile = ""
    var code = ""
}
