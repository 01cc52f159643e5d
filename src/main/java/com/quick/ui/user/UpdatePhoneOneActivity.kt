/*
 * Runs the first step of changing the account's bound phone number. It shows the current number in
 * masked form, fetches an image captcha, and sends an SMS code to the old number once the captcha
 * is entered. It then checks the typed code and opens the second step with that code. Each user
 * action pushes a value into UpdatePhoneOneViewModel, and observers on its LiveData react: a sent
 * SMS starts a resend countdown, and a verified code triggers navigation. The activity stays
 * registered on EventBus from onCreate to onDestroy, so a RebindSuccess event posted by a later
 * step closes it.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.widget.EditText
import android.widget.TextView

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.app.getSecretPhoneNum
import com.quick.entity.RebindSuccess
import com.quick.entity.VerificationCheckReq
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.IDUtils
import com.quick.utils.startCountDownTime
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog
import com.quick.utils.dialog.dialCustomerServicePhone
import com.quick.utils.storage.PreferencesUtil

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/route/user/update_pone_one")
class UpdatePhoneOneActivity : IBaseActivity<UpdatePhoneOneViewModel>() {
    /**
     * Set only when SDataProvider returns user info; if it returned null, reading this later in
     * the captcha callback throws UninitializedPropertyAccessException.
     */
    lateinit var mobileNo: String
    /**
     * Holds the running resend countdown so timing() can replace it and onDestroy can stop it.
     */
    private var smsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_phone_one)
        initViewModel(UpdatePhoneOneViewModel::class.java)
        EventBus.getDefault().register(this)
        mToolbar?.title = "更换绑定手机号"
        SDataProvider.getUserInfo()?.let {
            mobileNo = it.cellphone!!
            val tvPhone = findViewById<TextView>(R.id.tv_phone)
            tvPhone.text = getSecretPhoneNum(mobileNo)
        }

        // Every edit of the code field re-evaluates whether the next button may be enabled.
        RxUtil.textChanges(findViewById<EditText>(R.id.et_code)).subscribe {
            nextButtonCheck()
        }

        // A successful SMS send locks the resend label behind a countdown; a failure goes to
        // errorNoLoading.
        mViewModel.smsLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                timing()
            } else {
                errorNoLoading(it)
            }
        })

        // Resending does not request an SMS directly; it first fetches an image captcha keyed by
        // the UUID from IDUtils.getUUID.
        bindUi(RxUtil.clickNoEnable(findViewById<TextView>(R.id.tv_send_again)), Consumer {
            mViewModel.getPicCode(IDUtils.getUUID(baseContext))
        })

        mViewModel.getPicCodeLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val element = it?.data?.value
                if (!element.isNullOrBlank()) {
                    // Strips the data-URI prefix so the dialog receives only the base64 image
                    // payload.
                    PicCodeInputDialog.showTipsDialog(this@UpdatePhoneOneActivity, element!!.replace("data:image/png;base64,", ""), object : InputListener {
                        override fun onNext(s: String) {
                            if (!s.isBlank()) {
                                // Reuses the same UUID as the captcha request, pairing the typed
                                // captcha with the image that was shown.
                                mViewModel.sendOldPhoneSms(VerificationCheckReq(mobileNo, "CHANGE_BINDPHONE", s, IDUtils.getUUID(baseContext)))
                            } else {
                                ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                            }
                        }
                    })
                } else {
                    ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                }

            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.verifySmsLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // A missing data or resultValue counts as false and is reported as a wrong code.
                if (it?.data?.resultValue ?: false) {
                    // The code is read from the field again when the result arrives and is passed
                    // to step two under the key "code".
                    ARouter.getInstance().build("/route/user/update_pone_two")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .withString("code", findViewById<EditText>(R.id.et_code).text.toString())
                            .navigation(this@UpdatePhoneOneActivity)
                } else {
                    AlertUtil.showShortToast(this@UpdatePhoneOneActivity, "验证码错误")
                }

            } else {
                errorNoLoading(it)
            }
        })
        bindUi(RxUtil.clickNoEnable(findViewById<AppCompatButton>(R.id.btn_next)), Consumer {
            setProgressVisible(true)
            mViewModel.verifySms(findViewById<EditText>(R.id.et_code).text.toString())
        })
        bindUi(RxUtil.clickNoEnable(findViewById<TextView>(R.id.tv_nouse)), Consumer {
            // The literal default is used only when no number was saved under "save_key_phone".
            val phone = PreferencesUtil.getString(this@UpdatePhoneOneActivity, "save_key_phone", "000-00000000")
            dialCustomerServicePhone(this@UpdatePhoneOneActivity, getString(R.string.customer_service), phone).show()
        })
    }


    @SuppressLint("SetTextI18n")
    private fun timing() {
        // Disposes any earlier countdown so two timers never write to the same label.
        smsDisposable?.dispose()
        // Countdown timings use the helper's defaults
        smsDisposable = startCountDownTime(onNext = { _, _, second ->
            findViewById<TextView>(R.id.tv_send_again).text = "${second}s后可重发"
            findViewById<TextView>(R.id.tv_send_again).isEnabled = false
        }, onComplete = {
            findViewById<TextView>(R.id.tv_send_again).text = "重新发送"
            findViewById<TextView>(R.id.tv_send_again).isEnabled = true
        })
    }


    private fun nextButtonCheck() {
        // The button is enabled at six or more characters; for example, "12345" leaves it disabled
        // and "123456" enables it.
        findViewById<AppCompatButton>(R.id.btn_next).isEnabled = findViewById<EditText>(R.id.et_code).text.toString().length >= 6
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rebindSuccess(event: RebindSuccess) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate; otherwise EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        smsDisposable?.dispose()
        smsDisposable = null
    }

}
