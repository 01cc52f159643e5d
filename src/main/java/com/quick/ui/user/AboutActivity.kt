/*
 * Shows the about screen: it sets the toolbar title, shows the installed version name and wires
 * three tap handlers. The phone row starts a service call. The privacy and official entries each
 * open a web page whose address is read from stored preferences under its own key, with a built-in
 * default.
 */
package com.quick.ui.user

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.widget.TextView
import cn.i9i9.base.BaseViewModel
import cn.i9i9.util.RxUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.WebH5ViewActivity
import com.quick.utils.dialog.dialPhone
import com.quick.utils.storage.PreferencesUtil
import com.fentavel.autolayout.AutoLinearLayout
import io.reactivex.functions.Consumer

@Route(path = "/route/user/about_app")
class AboutActivity : IBaseActivity<BaseViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        mToolbar?.title = "关于摩托小E"
        findViewById<TextView>(R.id.tv_version).text = getVersionName(this)
        bindUi(RxUtil.clickNoEnable(findViewById<AutoLinearLayout>(R.id.layout_phone)), Consumer {
            callServiceNumber(this)
        })
        bindUi(RxUtil.clickNoEnable(findViewById<AppCompatTextView>(R.id.tv_privacy)), Consumer {
            // The address is read when the entry is tapped, so a value saved to preferences after
            // the screen opened is still used; if the key is absent, the default is passed on.
            WebH5ViewActivity.jumpToWeb(this,
                    data = PreferencesUtil.getString(this, "save_key_security_agreement", "https://console.vendor.example/security"))
        })
        bindUi(RxUtil.clickNoEnable(findViewById<AppCompatTextView>(R.id.tv_official)), Consumer {
            WebH5ViewActivity.jumpToWeb(this,
                    data = PreferencesUtil.getString(this, "save_key_app_agreement", "https://console.vendor.example/security"))
        })
    }


    private fun callPhone(phone: String) {
        dialPhone(this, phone).show()
    }

    /**
     * Reads this package's versionName from the package manager with no extra flags. If the lookup
     * throws, the stack trace is printed and 1.0.0 is kept, so the label is still built and
     * returned.
     */
    private fun getVersionName(context: Context): String {
        // 获取packagemanager的实例
        var packageManager = context.packageManager
        // 0：不附加任何标志
        var packInfo: PackageInfo? = null
        var version = "1.0.0"
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "摩托小E V$version"
    }
}
