/*
 * Shows the collision-assistance rescue service screen and lets the user switch the service on or
 * off for the record given by the route extras. Turning the switch on sends the request at once,
 * while turning it off first shows a warning dialog and sends the request only after the user
 * confirms it. Both paths go through the shared view model's lockCollision, and one LiveData
 * observer reports the outcome. A tips dialog and a clickable disclaimer link give the user more
 * information.
 */
package com.quick.ui.service

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ch.ielse.view.SwitchView
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.MessageDialog
import com.quick.R
import com.quick.event.RefreshServiceEvent
import com.quick.ui.base.IBaseActivity
import com.quick.ui.web.WebH5ViewActivity
import com.quick.utils.storage.PreferencesUtil
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

@Route(path = "/route/service/collision_assistance")
class CollisionAssistanceActivity : IBaseActivity<ServiceViewModel>() {

    /**
     * Filled from the route extra KEY_BOOLEAN when ARouter injection runs, and used only to set
     * the switch's starting position.
     */
    @Autowired(name = "KEY_BOOLEAN") @JvmField var isOpen = false
    /**
     * Record id taken from the route extra KEY_ID; an empty or null id stops every toggle request
     * and shows a "data error" toast.
     */
    @Autowired(name = "KEY_ID") @JvmField var id: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_alarm)
        initViewModel(ServiceViewModel::class.java)
        mToolbar?.title = "碰撞协助救援服务"
        findViewById<ImageView>(R.id.imgTips).setImageResource(R.mipmap.icon_description_collision)
        // The switch starts in the injected state, so it shows the server state that the caller
        // passed in.
        findViewById<SwitchView>(R.id.switchView).toggleSwitch(isOpen)
        bindUi(RxUtil.clickNoEnable(findViewById<LinearLayout>(R.id.btnTips)), Consumer {
            // Fills the shared dialog_shake_tips layout with a title and explanation specific to
            // collision assistance; tapping outside the dialog closes it.
            CustomDialog.build(this, R.layout.dialog_shake_tips) { _, customView ->
                val tips = customView.findViewById<TextView>(com.quick.qymotor.R.id.tips)
                val textTip = customView.findViewById<TextView>(R.id.textTip)
                tips.text = "什么是碰撞协助救援服务？";
                textTip.text = "您从APP端发送求助信息，或风控人员发现您爱车疑似碰撞，我们会主动联系您并提供协助服务；针对碰撞事件，我们为您匹配最佳的维修点，并提供其联系方式给您。"
            }.setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show()
        })
        findViewById<SwitchView>(R.id.switchView).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(p0: SwitchView?) {
                // The switch is moved to on here, before the request runs, so its position does
                // not wait for the server result.
                p0?.toggleSwitch(true)
                if (!id.isNullOrEmpty()) {
                    setProgressVisible(true)
                    // The request outcome arrives later through lockCollisionLiveData, which is
                    // observed below.
                    mViewModel.lockCollision(id!!, true)
                } else {
                    ToastUtils.showShort(this@CollisionAssistanceActivity, "数据异常")
                }
            }

            override fun toggleToOff(p0: SwitchView?) {
                // The switch moves to off before the user confirms, and the warning dialog below
                // cannot be cancelled, so its single button is the only way out.
                p0?.toggleSwitch(false)
                MessageDialog.show(this@CollisionAssistanceActivity, "提示", "关闭开关后，小E若发现您的车辆报警且怀疑存在安全隐患后将不会再向您打电话确认", "我知道了")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                            override fun onClick(baseDialog: BaseDialog?, v: View?): Boolean {
                                if (!id.isNullOrEmpty()) {
                                    setProgressVisible(true)
                                    // The off request is sent only from the dialog's OK button,
                                    // never directly from the toggle.
                                    mViewModel.lockCollision(id!!, false)
                                } else {
                                    ToastUtils.showShort(this@CollisionAssistanceActivity, "数据异常")
                                }
                                // The dialog is closed here in code after the request is started
                                // or refused.
                                baseDialog!!.doDismiss()
                                return true
                            }
                        })
            }
        })

        // Handles the results of both on and off requests; a success posts RefreshServiceEvent so
        // service screens subscribed to it can reload, and a failure is passed to errorNoLoading.
        mViewModel.lockCollisionLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                EventBus.getDefault().post(RefreshServiceEvent())
                ToastUtils.showShort(this, "设置成功")
            } else {
                errorNoLoading(it)
            }
        })
        //设置Spannable文本样式
        val tips = "打开服务开关则代表您已阅读并同意" + "《免责声明》"
        val spannableString = SpannableStringBuilder(tips)
        // The span covers only the bracketed disclaimer title: the 16-character prefix puts it at
        // indexes 16 to 22, and the exclusive flags keep text inserted at either edge outside the
        // link.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Draws the link in orange with an underline, so it stands apart from the rest of
                // the sentence.
                ds.color = Color.parseColor("#FFA600")
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                // Opens the agreement URL saved in preferences, or the built-in default address
                // when none has been stored.
                WebH5ViewActivity.jumpToWeb(this@CollisionAssistanceActivity,
                        data = PreferencesUtil.getString(this@CollisionAssistanceActivity, "save_key_protection_agreement", "https://agreement.example/userAgreement"))
            }
        }, tips.indexOf("《免责声明》"), tips.indexOf("《免责声明》") + "《免责声明》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tips).setText(spannableString)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        findViewById<TextView>(R.id.tips).setMovementMethod(LinkMovementMethod.getInstance())
    }

}
