/*
 * Holds integer codes for personal use (1) and impersonal use (2).
 */
package com.quick.entity.local

object ProtectionUseType {
    const val PERSONAL = 1
    const val IMPERSONAL = 2
}
