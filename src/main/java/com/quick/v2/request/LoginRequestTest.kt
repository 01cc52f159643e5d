/*
 * Builds a LoginRequest for an activity, attaches a callback whose result, failure, start and
 * finish handlers are all empty, and sends it; no result is used.
 */
package com.quick.v2.request

import android.app.Activity
import com.quick.entity.AuthToken
import com.fentavel.android.lib.okhttp.HttpCallback

object LoginRequestTest {

    fun test(activity: Activity?) {
        LoginRequest(activity)
                .setHttpCallback(object : HttpCallback<LoginRequest, AuthToken?> {
                    override fun onResult(req: LoginRequest?, result: AuthToken?) {

                    }

                    override fun onFail(req: LoginRequest?, code: Int, msg: String?) {

                    }

                    override fun onStart() {

                    }

                    override fun onFinish() {

                    }

                })
                .request()

    }
}
