/*
 * Compresses the invoice photo with Luban and passes the result to the view model for upload. When
 * compression fails, it uploads the uncompressed photo instead.
 */
package com.quick.ui.protection

import android.util.Log

import com.quick.utils.Luban

import java.io.File

class UploadInvoicePicTask(private val activity: ProtectionAddActivity): Runnable {
        override fun run() {
            // Luban runs on the calling thread, so the upload call is made before run() returns.
            Luban.get(activity)
                    .load(activity.invoiceFile!!)
                    .setCompressListener(object : Luban.OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File?) {
                            activity.mViewModel.uploadInvoicePic(file)
                        }

                        override fun onError(e: Throwable) {
                            Log.w("uploadInvoicePic", "Compress failed, using origin pic")
                            activity.mViewModel.uploadInvoicePic(activity.invoiceFile)
                        }
                    }).launch()
        }
    }
