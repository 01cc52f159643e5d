/*
 * Holds two duration-type codes: TWO has the value 1 and THREE has the value 2.
 */
package com.quick.entity.local

object ProtectionEffectDurationType {
    const val TWO = 1
    const val THREE = 2
}
