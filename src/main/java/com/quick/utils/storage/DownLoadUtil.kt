/*
 * Downloads a URL into a given file and reports through a listener. startDownLoad splits the URL
 * into a Retrofit base and a relative name, subscribes on the io scheduler, and hands the streamed
 * body to writeFileOnThread, which copies it in chunks and reports progress, success or failure. A
 * single stored disposable is shared by all downloads, so clearDisposable cancels only the most
 * recently started one. Apart from the null-file failure, listener callbacks run on an io thread.
 */
package com.quick.utils.storage

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DownLoadUtil {

    companion object {
        private val TAG = "DownLoadUtil"
        /**
         * Set in onSubscribe and reset to null on completion or error; a new download overwrites
         * it.
         */
        private var disposable: Disposable? = null

        @JvmStatic
        fun clearDisposable() {
            disposable?.let {
                it.dispose()
                disposable = null
            }
        }

        @JvmStatic
        fun startDownLoad(url : String, file : File?, listener : DownLoadListener) {

            if (file == null) {
                listener.downloadFailure("创建下载文件失败")
                return
            }

            val index = url.lastIndexOf("/") + 1

            val address = url.substring(0, index)
            val fileName = url.substring(index)

            Log.i(TAG, "address = " + address + "  file name = " + fileName)

            val retrofit = Retrofit.Builder().baseUrl(address)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            val service = retrofit.create(DownLoadService::class.java)

            service.download(fileName)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onComplete() {

                            clearDisposable()
                        }

                        override fun onSubscribe(d: Disposable) {
                            disposable = d
                        }

                        override fun onNext(response: ResponseBody) {
                            // The whole body is written here, on the same thread, before
                            // onComplete disposes the subscription.
                            writeFileOnThread(response, file, listener)
                        }

                        override fun onError(e: Throwable) {
                            listener.downloadFailure("由于网络问题下载失败")
                            clearDisposable()
                        }

                    }
            )
        }

        private fun writeFileOnThread(response : ResponseBody, futureStudioIconFile : File, listener : DownLoadListener) {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // The total is taken as a double so the division below yields a fraction instead
                // of integer division.
                val len = response.contentLength().toDouble()

                Log.i(TAG, "contentLength = $len")

                val fileReader = ByteArray(4096)

                var fileSizeDownloaded = 0L

                inputStream = response.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)

                while (true){
                    val read = inputStream.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read

                    // Progress is a fraction: 2048 bytes read of a 4096-byte body reports 0.5.
                    listener.downLoadProgress(fileSizeDownloaded / len)

                }

                outputStream.flush()

            } catch (e: IOException) {
                // The IOException is logged and reported as a failure; the streams still close in finally.
                Log.w(TAG,"download IOException")
                listener.downloadFailure("由于网络问题下载失败")
                return

            } finally {
                inputStream?.close()
                outputStream?.close()
            }

            // Reached only when the copy finished without an IOException and both streams were
            // closed.
            listener.downloadOK(futureStudioIconFile)
        }

    }
}
