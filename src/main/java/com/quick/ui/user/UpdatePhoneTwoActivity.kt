/*
 * Second step of changing the bound phone number: the user enters a new number, requests an SMS
 * code through an image-code dialog, then submits that code to rebind. Text watchers on the two
 * inputs enable the send and next buttons only for valid input, and a countdown blocks resending
 * meanwhile. Each action writes a trigger in UpdatePhoneTwoViewModel, and the result comes back
 * through the matching LiveData observed here. A resend click leads to getPicCodeLiveData, whose
 * dialog input calls sendOldPhoneSms, and that call's success starts the countdown. A successful
 * rebind logs the user out and opens login.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.TextUtils

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.app.App
import com.quick.entity.VerificationCheckReq
import com.quick.provider.SDataProvider
import com.quick.ui.base.ErrorDelegate
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.IDUtils
import com.quick.utils.StringUtil
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog
import com.quick.utils.startCountDownTime

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_update_phone_two.*

@Route(path = "/route/user/update_pone_two")
class UpdatePhoneTwoActivity : IBaseActivity<UpdatePhoneTwoViewModel>() {


    // Passed to rebindPhone as its oldSms argument when the next button is pressed.
    @Autowired
    lateinit var code: String
    // Holds the running resend countdown so it can be cancelled before a new one starts and in
    // onDestroy.
    private var smsDisposable: Disposable? =null
    // -1 means no countdown is running, and checkSmsBtnStatus allows resending only while this is
    // negative.
    var remainTime = -1L//剩余时间

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_phone_two)
        initViewModel(UpdatePhoneTwoViewModel::class.java)
        mToolbar?.title = "更换绑定手机号"
        RxUtil.textChanges(et_code)
                .subscribe {
                    nextButtonCheck()
                }
        // A phone change updates both buttons, since each one needs a valid phone number.
        RxUtil.textChanges(ed_phone).subscribe {
            nextButtonCheck()
            checkSmsBtnStatus()
        }

        mViewModel.getPicCodeLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val value = it?.data?.value
                if (!value.isNullOrBlank()) {
                    // The data URI prefix is stripped so the dialog receives only the base64 image
                    // payload.
                    PicCodeInputDialog.showTipsDialog(this, value!!.replace("data:image/png;base64,", ""), object : InputListener {
                        override fun onNext(s: String) {

                            // A blank entry sends nothing, so the user must tap resend again to
                            // get a new image.
                            if (!s.isBlank()) {
                                mViewModel.sendOldPhoneSms(VerificationCheckReq(ed_phone.text.toString(), "CHANGE_BINDPHONE", s, IDUtils.getUUID(baseContext)))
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

        mViewModel.smsLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // The countdown starts only after the server accepts the SMS request.
                timing()
            } else {
                errorNoLoading(it)
            }
        })


        //重新发送验证码
        bindUi(RxUtil.clickNoEnable(tv_send_again), Consumer {
            if (StringUtil.isPhoneNumber(ed_phone.text.toString())) {
                // The image code is fetched with the device UUID, and the same UUID is sent with
                // the SMS request, so both calls share one id.
                mViewModel.getPicCode(IDUtils.getUUID(baseContext))
            } else {
                error("请输入正确的手机号码")
            }
        })


        mViewModel.rebindLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                AlertUtil.showShortToast(this, "绑定成功")
                // The user is logged out after rebinding and must sign in again from the login
                // screen.
                App.userLogout()
                ErrorDelegate.login(this)
            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.userInfoData.observe(this, Observer {
            if (isSuccess(it)) {
                SDataProvider.cacheUserInfo(it?.data!!)
                AlertUtil.showShortToast(this, "绑定成功")
                App.userLogout()
                ErrorDelegate.login(this)
            } else if (it != null && !TextUtils.isEmpty(it.message)) {
                mViewModel.getUserInfo()
            }

        })

        bindUi(RxUtil.clickNoEnable(btn_next), Consumer {
            setProgressVisible(true)
            mViewModel.rebindPhone(code, et_code.text.toString(), ed_phone.text.toString())

        })
    }

    @SuppressLint("SetTextI18n")
    private fun timing() {
        // Disposing first keeps an earlier countdown from still writing the label and remainTime.
        smsDisposable?.dispose()
        smsDisposable = startCountDownTime(onNext = { _, _, remain ->
            remainTime = remain
            tv_send_again.text = "${remain}s后可重发"
            checkSmsBtnStatus()
        }, onComplete = {
            remainTime = -1
            tv_send_again.text = "重新发送"
            checkSmsBtnStatus()
        })
    }


    private fun checkSmsBtnStatus() {
        val left = remainTime < 0
        val status = left && StringUtil.isPhoneNumber(ed_phone.text.toString())
        tv_send_again.isEnabled = status
    }

    /**
     * 下一步检测
     */
    private fun nextButtonCheck() {
        val code = et_code.text.toString()
        val phone = ed_phone.text.toString()
        // Only the length of the code is checked. For example, "123" keeps the button disabled,
        // while "1234" with a valid phone enables it.
        val nextStatus = code.length >= 4 && StringUtil.isPhoneNumber(phone)

        btn_next.isEnabled = nextStatus
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch the views after destruction.
        smsDisposable?.dispose()
        smsDisposable = null
    }

}
