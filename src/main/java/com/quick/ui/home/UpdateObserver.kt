/*
 * Compares a fetched update record against the fixed current version 2.1.1 and shows an upgrade
 * dialog when it is newer and has a download URL. compareVersion does the numeric comparison.
 * UpdateObserver then picks a forced dialog, where confirm runs forceUpdate and cancel finishes
 * activities, or an optional one, where confirm runs update and cancel only dismisses. Both
 * dialogs are non-cancelable, so a button must be pressed.
 */
package com.quick.ui.home

import android.arch.lifecycle.Observer
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import cn.i9i9.vo.Resource
import com.kongzue.dialog.v3.MessageDialog
import com.quick.entity.UpdateEntity

/** Compares dotted versions part by part as numbers, so "10.0.0" is newer than "2.1.1". */
internal fun compareVersion(a: String, b: String): Int {
    val x = a.split('.')
    val y = b.split('.')
    // Missing trailing parts count as 0, so "2.1" equals "2.1.0".
    for (i in 0 until maxOf(x.size, y.size)) {
        // Only the leading digits of each trimmed part count: "3-beta" reads as 3. A part with no
        // leading digit, or one too large for Long, reads as 0.
        val p = x.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
        val q = y.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
        // The first differing part decides: "2.10" against "2.9" stops at 10 > 9 and returns a
        // positive value.
        if (p != q) return p.compareTo(q)
    }
    return 0
}

internal class UpdateObserver(val fragment: HomeFragment) : Observer<Resource<UpdateEntity>> {
    override fun onChanged(resource: Resource<UpdateEntity>?) {
        if (fragment.isSuccess(resource)) {
            // Without a version to compare, no dialog is shown.
            if (TextUtils.isEmpty(resource?.data?.latestVersion)) {
                return
            }
            // Numeric comparison per dotted part: "2.1.2" gives a positive result and shows a dialog, while "2.1.1"
            // gives 0 and shows nothing. The empty check above makes latestVersion non-null here.
            val need: Boolean = compareVersion(resource!!.data?.latestVersion!!, "2.1.1") > 0
            // A newer version without a download URL shows nothing, since both confirm listeners
            // need that URL.
            if (need && !TextUtils.isEmpty(resource.data?.downloadUrl)) {
                // Forced upgrade: cancelling closes the app
                if (resource.data?.forceUpGrade ?: 0 == 1) {
                    MessageDialog.show(fragment.baseActivity as AppCompatActivity, "升级提示",
                        resource.data?.message ?: "版本升级",
                        "确认", "取消")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(ObserveUpdateOkListener(this, resource))
                        .setOnCancelButtonClickListener(ObserveUpdateCancelListener(this))
                } else {
                    MessageDialog.show(fragment.baseActivity as AppCompatActivity, "升级提示",
                        resource.data?.message ?: "版本升级",
                        "确认", "暂不升级")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(ObserveUpdateNoUpgradeListener(this, resource))
                        .setOnCancelButtonClickListener(ObserveUpdateDismissListener)
                }
            }
        }
    }
}
