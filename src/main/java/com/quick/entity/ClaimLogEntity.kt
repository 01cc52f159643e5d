/*
 * One claim log line with an action name, an optional remark and a creation time, parcelled
 * through Parcelize.
 */
package com.quick.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
 class ClaimLogEntity(
     var actionName: String,
     var actionRemark: String?,
     var createdAt: String
) : Parcelable
