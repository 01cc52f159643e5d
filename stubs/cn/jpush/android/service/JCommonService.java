// Stand-in for the JPush Android SDK (cn.jiguang.sdk:jpush), which no registry serves: the service an
// app extends so that JPush can bind to it. Here push is a plain stand-in (see JPushInterface), so the
// service only runs and binds like any started service.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class JCommonService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
