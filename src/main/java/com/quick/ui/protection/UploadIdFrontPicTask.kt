/*
 * Compresses the ID card front photo with Luban and passes the result to the view model for
 * upload. When compression fails, it uploads the uncompressed photo instead.
 */
package com.quick.ui.protection

import android.util.Log

import com.quick.utils.Luban

import java.io.File

class UploadIdFrontPicTask(private val activity: ProtectionAddActivity): Runnable {
        override fun run() {
            // Luban runs on the calling thread, so the upload call is made before run() returns.
            Luban.get(activity)
                    .load(activity.idFrontFile!!)
                    .setCompressListener(object : Luban.OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File?) {
                            activity.mViewModel.uploadIdFrontPic(file)
                        }

                        override fun onError(e: Throwable) {
                            Log.w("uploadIdFrontPic", "Compress failed, using origin pic")
                            activity.mViewModel.uploadIdFrontPic(activity.idFrontFile)
                        }
                    }).launch()
        }
    }
