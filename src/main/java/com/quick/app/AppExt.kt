/*
 * Supplies stateless app-wide helpers: null-safe text conversion, grouped number formatting,
 * masking of phone numbers, names and card numbers, dp-to-pixel and resource lookups through the
 * application object, version and process queries, and a data-binding adapter; isMainProcess
 * builds on getCurProcessName.
 */
package com.quick.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.widget.ImageView

import cn.i9i9.util.DrawableHelper
import cn.i9i9.util.Lists
import cn.i9i9.util.Utils

import java.text.DecimalFormat

/**
 * For non-null values the member toString wins over this extension, so only null maps to an empty
 * string.
 */
fun Any?.toString():String{
    return this?.toString() ?: ""
}

/**
 * Same as above, but null shows as a dash.
 */
fun Any?._string():String{
    return this?.toString() ?: "-"
}

fun Long?.toString():String{
    return this?.toString() ?: ""
}

fun Float?.toString():String{
    return this?.toString() ?: ""
}

fun Long?.string():String{
    return this?.toString() ?: ""
}
fun Long?.string_():String{
    return this?.toString() ?: ""
}

fun Float?.string():String{
    return  this?.toString() ?: ""
}

fun Number?.getDefault():Number{
    return this ?: 0
}

/**
 * Grouped with two decimals: 1234567.891 gives 1,234,567.89; fmtf drops the decimals, giving
 * 1,234,568.
 */
fun fmt():DecimalFormat{
    return DecimalFormat("###,###,##0.00")
}

fun fmtf():DecimalFormat{
    return DecimalFormat("###,###,##0")
}

/**
 * Formats with the whole-number pattern from fmtf; null gives a dash.
 */
fun Number?.fmt():String{
    return this?.let { it1 -> fmtf().format(it1)  } ?: "-"
}

/**
 * 手机号展示处理
 * @param phone
 * @param needAreaCode
 * @return
 */
fun getSecretPhoneNum(phone: String, needAreaCode: Boolean = true): String {
    // Each 11-digit run keeps its first three and last four digits: 12345678901 becomes
    // 123****8901.
    var tarPhone = phone.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
    return if (needAreaCode) "+86 $tarPhone" else tarPhone
}

/**
 * 姓名展示处理
 * @param name
 * @return
 */
fun getSecretName(name: String?): String {
    var temp: String = ""
    if (name.isNullOrBlank()) return temp
    if (name!!.length > 1) {
        // Stars every character but the last, so "abc" becomes "**c"; a single character comes
        // back unchanged.
        val allHid = name!!.substring(0, name!!.length - 1)
        for (c in allHid) {
            temp += '*'
        }
        return name!!.replace(allHid, temp, false)
    }
    return name!!
}

/**
 * 银行卡展示处理
 * @param card
 * @return
 */
fun getSecretCardString(card: String?): String {
    var temp: String = ""
    if (card.isNullOrBlank()) return temp
    if (card!!.length > 5) {
        var start = card!!.substring(0, 5)
        // The loop runs from 0 through length-5, so length-4 stars follow the first five
        // characters; cards of five or fewer characters are returned as is.
        for (i in 0..card!!.length - 5)
            start += '*'
        return start
    }
    return card!!
}

fun getDefaultShowString(origin: String?, default:String):String{
    return if(origin.isNullOrEmpty()) default else origin!!
}

/**
 * All dp conversions delegate to Utils.dip2px with the application context.
 */
fun Application.dip2px(dp: Float) = Utils.dip2px(applicationContext,dp)

fun Float.dip2px() = Utils.dip2px(App.getApplication(),this)

fun Int.dip2px() = Utils.dip2px(App.getApplication(),this)

fun Float.dp2px() = Utils.dip2px(App.getApplication(),this)

fun Int.toColor():Int{
    return App.getApplication().resources.getColor(this)
}

fun getDrawable(resId: Int): Drawable? {
    return DrawableHelper.getDrawable(App.getApplication(),resId);
}

/**
 * 获取版本名称
 * @param context
 * @return
 */
fun getVersion(context: Context): String {
    var versionName = ""
    try {
        val pm = context.packageManager
        val pi = pm.getPackageInfo(context.packageName, 0)
        versionName = pi.versionName
    } catch (e: Exception) {
        // Any lookup failure yields "1.0.0".
        versionName = "1.0.0"
    }
    return versionName
}

/**
 * Name of the current process, or null if it cannot be found.
 * @param context
 * @return
 */
fun getCurProcessName(context: Context): String? {
    try {
        val pid = android.os.Process.myPid()
        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (Lists.isNotEmpty(activityManager
                        .runningAppProcesses)) {
            for (appProcess in activityManager
                    .runningAppProcesses) {
                // Matches this pid among the running processes; returns null if none matches, the
                // list is empty or the call throws.
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
        }
    } catch (e: Exception) {
        return null
    }

    return null
}

fun isMainProcess(context: Context):Boolean{
    // True only when the process name equals the package name.
    return context.applicationInfo.packageName == getCurProcessName(context.applicationContext)
}

/**
 * Lets layouts bind an int resource id to android:src.
 */
@BindingAdapter("android:src")
fun setImageViewResource(imageView: ImageView, resource: Int) {
    imageView.setImageResource(resource)
}
