/*
 * Lets page JavaScript toggle share visibility by posting a ShareVisibleEvent with the given flag
 * on the default EventBus.
 */
package com.quick.ui.web

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface

import com.quick.event.ShareVisibleEvent

import org.greenrobot.eventbus.EventBus

class AndroidJs {

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
   fun setShareVisible(isVisible: Boolean) {
       EventBus.getDefault().post(ShareVisibleEvent(isVisible))
   }
}
