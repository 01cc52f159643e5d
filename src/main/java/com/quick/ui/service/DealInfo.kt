/*
 * Holds one handling step of a service record: its creation and update times, an optional remark,
 * and the status before and after the step.
 */
package com.quick.ui.service

class DealInfo(
        var createdAt: Long,
        var updatedAt: Long,
        var backRemark: String?,
        var handleBeforeStatus: Int,
        var handleAfterStatus: Int
)
