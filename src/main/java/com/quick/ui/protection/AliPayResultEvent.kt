/*
 * Wraps a raw Alipay result map in a PayResult and carries it as a serializable event.
 */
package com.quick.ui.protection

import com.quick.utils.pay.alipay.PayResult

import java.io.Serializable

class AliPayResultEvent(rawResult: Map<String, String>) : Serializable {
    var payResult: PayResult = PayResult(rawResult)
}
