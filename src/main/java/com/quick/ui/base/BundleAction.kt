package com.quick.ui.base

import android.os.Bundle
import android.os.Parcelable

/**
 * Reads the extras a screen was started with. Implementers hand over their bundle
 * (usually intent.extras); absent extras give null or the default.
 */
interface BundleAction {
    fun getBundle(): Bundle?

    fun getString(name: String): String? = getBundle()?.getString(name)

    fun getBoolean(name: String, default: Boolean): Boolean = getBundle()?.getBoolean(name, default) ?: default

    fun getParcelable(name: String): Parcelable? = getBundle()?.getParcelable(name)
}
