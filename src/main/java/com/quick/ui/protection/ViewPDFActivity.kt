/*
 * Shows a PDF fetched from a routed URL. onCreate prepares a fresh cache file and hands it to
 * DownLoadUtil with the activity as listener. On success, the file is rendered in the PDFView on
 * the UI thread. A blank URL shows a toast and finishes the activity instead. onDestroy deletes
 * the cached file and clears the downloader's disposables.
 */
package com.quick.ui.protection

import android.os.Bundle
import android.os.Environment

import cn.i9i9.base.BaseViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.barteksc.pdfviewer.PDFView
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.storage.DownLoadListener
import com.quick.utils.storage.DownLoadUtil

import java.io.File

@Route(path = "/route/protection/view_pdf")
class ViewPDFActivity : IBaseActivity<BaseViewModel>(), DownLoadListener {
    /**
     * Assigned only in initFile, which onCreate calls before starting the download; onDestroy
     * reads it.
     */
    private lateinit var pdfFile: File

    @JvmField
    @Autowired(name = "pdfURL")
    var pdfURL = ""
    override fun onDestroy() {
        super.onDestroy()
        if (pdfFile.exists())
            pdfFile.delete()
        DownLoadUtil.clearDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pdf)
        mToolbar?.title = "查看保单"
        initFile()
        if (pdfURL.isNotBlank()) {
            DownLoadUtil.startDownLoad(pdfURL, pdfFile, this)
        } else {
            AlertUtil.showShortToast(this,"PDF地址不能为空")
            finish()
        }
    }

    private fun initFile() {
        // Uses externalCacheDir when external storage is emulated, and cacheDir otherwise. Because
        // the name PDF.pdf is fixed, any earlier copy is deleted and recreated empty.
        val pdfsDir: File = if (Environment.isExternalStorageEmulated()) {
            File(externalCacheDir, "PDF.pdf")
        } else {
            File(cacheDir, "PDF.pdf")
        }.apply {
            if (exists()) delete()
            parentFile?.mkdirs()
            createNewFile()
        }
        pdfFile = pdfsDir
    }

    override fun downLoadProgress(progress: Double) {

    }

    override fun downloadOK(file: File) {
        runOnUiThread {
            // Loads pdfFile, the same file passed to startDownLoad, rather than the callback's
            // file argument.
            loadPDF(pdfFile)
        }
    }

    override fun downloadFailure(msg: String?) {
        runOnUiThread {
            // Falls back to a generic failure message when msg is null or blank.
            AlertUtil.showShortToast(this@ViewPDFActivity, if (msg.isNullOrBlank()) "PDF下载失败" else msg)
        }
    }

    private fun loadPDF(file: File) {
        findViewById<PDFView>(R.id.pdfView).fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load()
    }

}
