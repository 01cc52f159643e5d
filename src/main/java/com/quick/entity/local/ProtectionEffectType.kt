/*
 * Holds integer codes for when protection takes effect: immediately (1) or by appointment (2).
 */
package com.quick.entity.local

object ProtectionEffectType {
    /**
     * 立即生效
     */
    const val PAY = 1
    /**
     * 预约生效
     */
    const val APPOINT = 2
}
