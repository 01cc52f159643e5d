/*
 * Retrofit endpoint that fetches a file relative to the base URL, streamed rather than buffered in
 * memory.
 */
package com.quick.utils.storage

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownLoadService {
    @Streaming
    @GET
    fun download(@Url fileUrl: String): Observable<ResponseBody>
}
