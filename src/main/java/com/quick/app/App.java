/*
 * Sets up process-wide libraries and app lifecycle tracking for the Android application.
 * attachBaseContext runs first: it installs MultiDex and registers an activity lifecycle monitor
 * that reports to an AppMaintenance instance. onCreate then initialises routing, preferences,
 * image loading and picking, dialog styling, QR code display, analytics pre-init and MMKV storage.
 * Static helpers read a process name from /proc and clear user state on logout.
 */
package com.quick.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.i9i9.util.LogUtil;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bilibili.boxing.BoxingMediaLoader;
import com.kongzue.dialog.util.DialogSettings;
import com.quick.repository.UserCache;
import com.quick.utils.GlideUtilKt;
import com.quick.utils.storage.SharedPreferenceManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.yuyh.library.imgsel.ISNav;
import com.fentavel.android.lib.base.BaseApplication;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class App extends BaseApplication {
    static final String APP_SMART_PUSH_KEY = "APP_SMART_PUSH_211";
    /**
     * Both fields are created in attachBaseContext, so they are set before onCreate runs.
     */
    AppStateMonitor stateMonitor;
    AppMaintenance maintenance;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new MaterialHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context);
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        SharedPreferenceManager.instance.init(this);
        // Boxing's media picker draws thumbnails and full images through BoxingGlideLoader, which
        // loads local files with Glide.
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader()); // 需要实现 IBoxingMediaLoader
        // An empty handler swallows RxJava errors that reach the global hook, such as errors
        // delivered after a subscriber is disposed. With no handler set, RxJava passes them to the
        // thread's uncaught-exception handler, which can crash the app.
        RxJavaPlugins.setErrorHandler(throwable -> { });
        // The picker loads each path into its image view with a center-cropped Glide load.
        ISNav.getInstance().init((context, path, imageView) -> GlideUtilKt.loadPicCenterCrop(imageView, path)); //选择图片工具
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;//提示框样式
        DialogSettings.theme = DialogSettings.THEME.LIGHT;  // 黑色或白色主题
        DialogSettings.tipTheme = DialogSettings.THEME.DARK;
        ZXingLibrary.initDisplayOpinion(this); //二维码工具
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY", "android");
        initMMKV();
    }

    //初始化MMKV
    private void initMMKV() {
        LogUtil.print("初始化MMKV");
        // getMMKVRootDir returns null here, so isEmpty is true and MMKV uses its default
        // directory. A subclass that returns a non-empty path makes MMKV store its data there
        // instead.
        if(TextUtils.isEmpty(getMMKVRootDir())){
            MMKV.initialize(this);
        }else{
            MMKV.initialize(getMMKVRootDir());
        }
    }

    /**
     * Sets crash reporting so that only the main process uploads reports. The process name comes
     * from Application.getProcessName on API 28 and above, and from /proc below that.
     */
    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = null;
        if (Build.VERSION.SDK_INT >= 28) {
            processName = getProcessName();
        } else {
            processName = getProcessName1(android.os.Process.myPid());
        }
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // A process named like the package, for example p, uploads reports, while one named
        // p:remote does not. A name that could not be read also counts as the upload process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false,strategy);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
    //MultiDex.install(base)；在attachBaseContext函数里面初始化
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(base);
        stateMonitor = new AppStateMonitor();
        maintenance = new AppMaintenance(App.this);
        stateMonitor.setCallbacks(maintenance);
        // Registering this early means every activity created afterwards reports to the monitor.
        registerActivityLifecycleCallbacks(stateMonitor);
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName1(final int pid) {
        // cmdline holds the process name followed by a NUL byte. readLine keeps that NUL, and trim
        // strips it because trim removes all characters up to space. Any failure prints the stack
        // trace and returns null.
        final String cmdlinePath = "/proc/" + pid + "/cmdline";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(cmdlinePath));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //用户登出
    public static void userLogout() {
        // Clears the cached user and the login preferences, then stops push delivery for the
        // application.
        UserCache.INSTANCE.clear();
        SharedPreferenceManager.instance.logout();
        JPushInterface.stopPush(getApplication());
    }

    /**
     * Returning null makes initMMKV fall back to MMKV's default root. Override this method to
     * supply a directory path.
     */
    public  String getMMKVRootDir() {
        return null;
    }
}
