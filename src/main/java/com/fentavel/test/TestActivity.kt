/*
 * On creation, posts two main-thread tasks that log and show a toast: "111" on the next
 * message-loop pass, and "222" after 3000 ms.
 */
package com.fentavel.test

import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.fentavel.android.lib.utils.JLogUtil

class TestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Handler().post({
            JLogUtil.d("111")
            Toast.makeText(this@TestActivity, "111", Toast.LENGTH_SHORT).show()
        })
        Handler().postDelayed({
            // Skips the delayed toast if the activity is already finishing by then.
            if (this@TestActivity.isFinishing) {
                return@postDelayed
            }
            JLogUtil.d("222")
            Toast.makeText(this@TestActivity, "222", Toast.LENGTH_SHORT).show()
        },3000)

    }
}
