/*
 * Defines protection status codes 1 to 10, covering pending review, payment, active coverage,
 * payout, expiry and cancellation. getStatusName turns a code into its Chinese display label.
 */
package com.quick.entity.local

object ProtectionStatus {

    /**
     * 待审核
     */
    const val CHECK = 1
    /**
     * 待支付
     */
    const val PAY = 2
    /**
     * 支付中
     */
    const val IN_PAY = 3
    /**
     * 已失效
     */
    const val INVALID = 4
    /**
     * 审核驳回
     */
    const val REJECT = 5
    /**
     * 待生效
     */
    const val WAIT_EFFECTIVE = 6
    /**
     * 保障中
     */
    const val ENSURING = 7
    /**
     * 已赔付
     */
    const val REIMBURSEMENT = 8
    /**
     * 已到期
     */
    const val EXPIRED = 9
    /**
     * 已退保
     */
    const val CANCELED = 10

    fun getStatusName(status: Int): String {
        // CHECK has no branch of its own. It and any unknown code, such as 0 or 11, fall to the
        // else branch and show the pending-review label.
        return when (status) {
            PAY -> "待支付"
            IN_PAY -> "支付中"
            INVALID -> "已失效"
            REJECT -> "审核驳回"
            WAIT_EFFECTIVE -> "待生效"
            ENSURING -> "保障中"
            REIMBURSEMENT -> "已赔付"
            EXPIRED -> "已到期"
            CANCELED -> "已退保"
            else -> "待审核"
        }
    }
}
