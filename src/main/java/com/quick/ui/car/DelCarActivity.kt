/*
 * Runs the screen that unbinds the vehicle given by id, behind a two-step check. Tapping send
 * fetches a picture code, the user types it into a dialog, and that answer requests an SMS code
 * for the account phone. Typing a six-character SMS code enables the unbind button, which sends
 * the id and code to the view model. Each request's result comes back through a LiveData observer,
 * and a successful unbind posts an EventBus event and closes the screen.
 */
package com.quick.ui.car

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.app.getSecretPhoneNum
import com.quick.entity.VerificationCheckReq
import com.quick.event.BindStatusChangedEvent
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.IDUtils
import com.quick.utils.startCountDownTime
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog
import com.quick.utils.dialog.dialPhone
import com.quick.utils.storage.PreferencesUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_delcar.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/route/car/delete_car")
class DelCarActivity : IBaseActivity<DelCarViewModel>() {

    /**
     * Account phone sent in the SMS request; onCreate replaces it with the logged-in user's
     * cellphone when user info exists, otherwise this fallback is sent.
     */
    var mobile: String = "13000000000"

    @Autowired
    @JvmField
    var id: String = ""
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(DelCarViewModel::class.java)
        setContentView(R.layout.activity_delcar)
        mToolbar?.setTitle(getString(R.string.del_car))

        // Only the masked form from getSecretPhoneNum is shown, while the full number stays in
        // mobile for requests.
        SDataProvider.getUserInfo()?.let {
            mobile = it.cellphone!!.toString()
            tv_phone.text = getSecretPhoneNum(mobile)
        }
        // Rechecks on every text change, so the button is enabled only at exactly six characters;
        // for example, 5 or 7 characters leave it disabled.
        bindUi(RxUtil.textChanges(ed_code), Consumer {
            btn_unbind.isEnabled =
                ed_code.text.toString().length == 6
        })

        mViewModel.getPicCodeLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val value = it?.data?.value
                // An empty image payload is treated as a failed fetch instead of opening a dialog
                // with no picture.
                if (value.isNullOrBlank()) {
                    ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                    return@Observer
                }
                // Strips the data URI prefix so the dialog receives only the base64 image body.
                PicCodeInputDialog.showTipsDialog(
                    this@DelCarActivity,
                    value.replace(
                        "data:image/png;base64,",
                        ""
                    ), object : InputListener {
                        override fun onNext(text: String) {
                            if (text.isNotBlank()) {
                                setProgressVisible(true)
                                // Sends the typed picture code with the phone and the IDUtils
                                // UUID; the answer arrives in smsLiveData.
                                mViewModel.getSms(
                                    VerificationCheckReq(
                                        mobile,
                                        "UNBIND_VEHICLE",
                                        text,
                                        IDUtils.getUUID(baseContext)
                                    )
                                )
                            } else {
                                ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                            }
                        }
                    })
            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.smsLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // Starts the resend countdown only after the server accepts the SMS request.
                timing()
            } else {
                errorNoLoading(it)
            }
        })

        // Each tap starts the chain over with a fresh picture code; while the countdown runs,
        // tv_send is disabled, so this cannot fire until it ends.
        bindUi(RxUtil.clickNoEnable(tv_send), Consumer {
            mViewModel.getPicCode(IDUtils.getUUID(baseContext))
        })

        bindUi(RxUtil.clickNoEnable(tv_tips), Consumer {
            AlertUtil.showChoiceDialog(
                this@DelCarActivity,
                R.string.customer_service,
                R.string.dialog_confirm, R.string.dialog_cancel,
                DialogInterface.OnClickListener { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss()
                        // The customer service number comes from preferences under save_key_phone,
                        // with a fixed fallback when nothing was saved.
                        val phoneNum = PreferencesUtil.getString(
                            this@DelCarActivity, "save_key_phone", "028-00000000"
                        )
                        dialPhone(this@DelCarActivity, phoneNum).show()
                    }
                })
        })

        mViewModel.unbindLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // Carries the unbound id, so subscribers to BindStatusChangedEvent learn which
                // vehicle changed before this screen finishes.
                EventBus.getDefault().post(BindStatusChangedEvent(id))
                AlertUtil.showShortToast(this@DelCarActivity, "解绑成功")
                finish()
            } else {
                errorNoLoading(it)
            }
        })

        bindUi(RxUtil.clickNoEnable(btn_unbind), Consumer {
            // The code is read at tap time, and the button is enabled only when the code has six
            // characters.
            setProgressVisible(true)
            mViewModel.unbindCar(id, ed_code.text.toString())
        })

    }

    private var smsDisposable: Disposable? = null
    /**
     * Drives the resend label. While counting, it shows the remaining seconds and disables
     * tv_send; on completion it restores the label, the colour and clicks.
     */
    private fun timing() {
        // Disposing any earlier countdown first keeps two timers from writing to tv_send at once.
        smsDisposable?.dispose()
        smsDisposable = startCountDownTime(onNext = { _, _, t ->
            tv_send.text = "${t}s后可重发"
            tv_send.setTextColor(resources.getColor(R.color.color_vcode))
            tv_send.isEnabled = false
        }, onComplete = {
            tv_send.text = "重新发送"
            tv_send.setTextColor(resources.getColor(R.color.color_285FDF))
            tv_send.isEnabled = true
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so it no longer touches views after the activity is destroyed.
        smsDisposable?.dispose()
        smsDisposable = null
    }


}
