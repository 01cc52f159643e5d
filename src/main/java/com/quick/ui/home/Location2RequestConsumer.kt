/*
 * On each event, asks at runtime for all of the activity's needed permissions and sends the
 * combined result to a result consumer.
 */
package com.quick.ui.home

import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class Location2RequestConsumer(val activity: Location2Activity) : Consumer<Any> {

    override fun accept(any: Any) {
        // A new RxPermissions is created and stored on every event, replacing the previous one.
        activity. rxPermissions = RxPermissions(activity)
        activity.rxPermissions!!
            .request(*activity.needPermissions)
            .subscribe(Location2RequestResultConsumer(this))
    }
}
