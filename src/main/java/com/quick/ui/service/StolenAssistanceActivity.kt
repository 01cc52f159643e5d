/*
 * Shows the stolen-car assistance setting for the record named by id and lets the user switch it
 * on or off. Turning it on sends lockStolen(id, true) at once. Turning it off first shows a notice
 * and sends lockStolen(id, false) only after OK. Both requests report through lockStolenLiveData,
 * whose observer posts a RefreshServiceEvent on success. A help dialog and a clickable disclaimer
 * link complete the screen.
 */
package com.quick.ui.service

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import ch.ielse.view.SwitchView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.event.RefreshServiceEvent
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.WebH5ViewActivity
import com.quick.utils.storage.PreferencesUtil

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_common_alarm.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/route/service/stolen_assistance")
class StolenAssistanceActivity : IBaseActivity<ServiceViewModel>() {

    /**
     * Initial switch state; it stays false unless the KEY_BOOLEAN extra is injected.
     */
    @JvmField
    @Autowired(name = "KEY_BOOLEAN")
    var isOpen = false

    /**
     * Record id passed to lockStolen. It is null if the KEY_ID extra was missing, so both toggle
     * paths check it before sending.
     */
    @JvmField
    @Autowired(name = "KEY_ID")
    var id : String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_common_alarm)

        initViewModel(ServiceViewModel::class.java)

        mToolbar?.setTitle("被盗协助找回服务")

        imgTips.setImageResource(R.mipmap.icon_description_stolen)

        // The state listener is attached only further down, so setting the starting state here
        // sends no request.
        switchView.toggleSwitch(isOpen)

        bindUi(RxUtil.clickNoEnable(btnTips), Consumer {

            CustomDialog.build(this, R.layout.dialog_shake_tips){ dialog, v ->

                val tips = v.findViewById<TextView>(com.quick.qymotor.R.id.tips)
                val text = v.findViewById<TextView>(R.id.textTip)

                tips.text = "什么是被盗协助找回服务？"
                text.text = "您从APP端发送求助信息，或风控人员发现您爱车疑似被盗，我们会主动联系您并提供协助服务；针对被盗事件，我们通过风控平台为您提供爱车的车联网数据。"

            }.setAlign(CustomDialog.ALIGN.DEFAULT)
                    .setCancelable(true)
                    .show()
        })

        switchView.setOnStateChangedListener(object : SwitchView.OnStateChangedListener{
            override fun toggleToOn(view: SwitchView?) {

                // The switch shows on immediately, before any server result arrives.
                view?.toggleSwitch(true)

                // A null or empty id shows a toast instead of sending a request.
                if (!TextUtils.isEmpty(id)) {
                    setProgressVisible(true)
                    // id is non-empty here; the elvis only satisfies the non-null parameter.
                    mViewModel.lockStolen(id ?: "", true)
                }else {
                    ToastUtils.showShort(this@StolenAssistanceActivity, "数据异常")
                }
            }

            override fun toggleToOff(view: SwitchView?) {

                view?.toggleSwitch(false)

                // The dialog is not cancelable, so the user must press OK to close it, and OK also
                // sends the off request.
                MessageDialog.show(this@StolenAssistanceActivity,
                        "提示",
                        "关闭开关后，小E若发现您的车辆报警且怀疑存在安全隐患后将不会再向您打电话确认",
                        "我知道了")
                        .setCancelable(false)
                        .setOnOkButtonClickListener{ dialog, _ ->
                            if (!TextUtils.isEmpty(id)) {
                                setProgressVisible(true)
                                mViewModel.lockStolen(id ?:"", false)
                            }else {
                                ToastUtils.showShort(this@StolenAssistanceActivity, "数据异常")
                            }
                            // The dialog is dismissed whether or not the request was sent.
                            dialog.doDismiss()
                            return@setOnOkButtonClickListener true
                        }
            }

        })

        // Handles the results of both the on and off requests. On success, the posted event lets
        // other subscribers refresh their service data.
        mViewModel.lockStolenLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                EventBus.getDefault().post(RefreshServiceEvent())
                ToastUtils.showShort(this, "设置成功")

            }else {
                errorNoLoading(it)
            }
        })

        // Example: the prefix before 《免责声明》 is 16 characters, so index is 16 and the span covers
        // 16 to 22, the six characters of the title.
        var temp = "打开服务开关则代表您已阅读并同意" + "《免责声明》"
        val builder = SpannableStringBuilder(temp)

        val index = temp.indexOf("《免责声明》")
        builder.setSpan(object : ClickableSpan() {
            // Opens the agreement page whose address is saved in preferences, falling back to the
            // default when none is stored.
            override fun onClick(widget: View) {
                // second parameter of jumpToWeb is left at its default
                WebH5ViewActivity.jumpToWeb(this@StolenAssistanceActivity, data = PreferencesUtil.getString(this@StolenAssistanceActivity, "save_key_protection_agreement", "https://console.example/userAgreement"))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FFA600")
                ds.isUnderlineText = true
            }
        }, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tips.text = builder
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tips.movementMethod = LinkMovementMethod.getInstance()
    }
}
