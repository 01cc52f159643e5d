/*
 * Lets a signed-in user set a new password with an SMS code, and logs them out afterwards. Tapping
 * resend first fetches a picture captcha through the view model. The captcha image is shown in a
 * dialog, and the text the user types there triggers the SMS request. A successful send starts a
 * countdown that locks the resend label. The next button calls updatePassword with the code, the
 * new password and the stored mobile number. The live-data observers are registered in onCreate,
 * and smsDisposable is the one piece of state shared between timing and onDestroy.
 */
package com.quick.ui.user

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.InputType
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.app.getSecretPhoneNum
import com.quick.entity.VerificationCheckReq
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.IDUtils
import com.quick.utils.StringUtil
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog
import com.quick.utils.dialog.dialCustomerServicePhone
import com.quick.utils.startCountDownTime
import com.quick.utils.storage.PreferencesUtil

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_update_pass_bycode.*

@Route(path = "/route/user/update_password_sms")
class UpdatePassBySmsActivity : IBaseActivity<UpdatePassSmsViewModel>() {

    //手机号
    private lateinit var mobileNo: String
    // Holds the running resend countdown so a new send or destroying the screen can cancel it.
    private var smsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_pass_bycode)
        initViewModel(UpdatePassSmsViewModel::class.java)

        mToolbar?.setTitle("修改密码")

        val userInfo = SDataProvider.getUserInfo()
        userInfo?.let {
            // mobileNo is only assigned when stored user info exists, and every later request
            // reads it.
            mobileNo = it.cellphone!!
            tv_phone.text = getSecretPhoneNum(mobileNo)
        }

        RxUtil.textChanges(et_code).subscribe {
            nextButtonCheck()
        }

        RxUtil.textChanges(et_new_pwd).subscribe {
            nextButtonCheck()
        }

        //清理输入框text
        bindUi(RxUtil.clickNoEnable(lin_clear_pass_new), Consumer<Any> {
            et_new_pwd.setText("")
        })

        //隐藏、显示密码
        bindUi(RxUtil.clickNoEnable(viewPwd), Consumer<Any> {
            // Tag 1 means the password is currently shown. Any other tag, including an unset one,
            // falls to the else branch and reveals it.
            if (viewPwd.tag == 1) {
                viewPwd.tag = 0
                viewPwd.setImageResource(R.drawable.ic_pwd_invisible)
                et_new_pwd.inputType = (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
            } else {
                viewPwd.tag = 1
                viewPwd.setImageResource(R.drawable.ic_pwd_visible)
                et_new_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            // Puts the cursor back at the end of the text after the input type changes.
            val index = et_new_pwd.text.toString().length
            if (index > 0) {
                et_new_pwd.setSelection(index)
            }
        })

        //重新发送：先获取图形验证码
        bindUi(RxUtil.clickNoEnable(tv_send_again), Consumer<Any> {
            // The same device UUID is sent again with the SMS request, tying the captcha to that
            // send.
            mViewModel.getPicCode(IDUtils.getUUID(baseContext))
        })
        //图形验证码获取后弹框输入，再发送短信
        mViewModel.getPicCodeLiveData.observe(this, Observer { resource ->
            if (isSuccess(resource)) {
                val tip = resource?.data?.value
                if (tip.isNullOrBlank()) {
                    ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                } else {
                    // Strips the data-URI prefix so the dialog receives only the base64 image
                    // payload.
                    PicCodeInputDialog.showTipsDialog(this, tip.replace("data:image/png;base64,", ""), object : InputListener {
                        override fun onNext(text: String) {
                            if (text.isNotBlank())
                                mViewModel.sendSms(VerificationCheckReq(mobileNo, "LOGIN", text, IDUtils.getUUID(baseContext)))
                            else
                                ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                        }
                    })
                }
            } else errorNoLoading(resource)
        })
        mViewModel.smsLiveData.observe(this, Observer {
            // Only a successful send starts the countdown, so a failed send leaves resend
            // available.
            if (isSuccess(it)) timing() else errorNoLoading(it)
        })
        mViewModel.updatePasswordLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                AlertUtil.showShortToast(this, "密码设置成功")
                // The session ends right after the success toast.
                logout()
            } else errorNoLoading(it)
        })
        bindUi(RxUtil.clickNoEnable(btn_next), Consumer<Any> {
            var et_password = et_new_pwd.text.toString()
            // The button only requires 8 characters, so a value such as "abcdefgh" enables it but
            // is still checked here against the letter-and-digit rule in the message.
            if (!StringUtil.isPasswordMatched(et_password)) {
                error("请输入正确的密码（包含英文字母、数字，长度为8-20位，不能为纯字母或纯数字）")
            } else {
                // The progress indicator is shown before the request, and the result arrives
                // through updatePasswordLiveData.
                setProgressVisible(true)
                mViewModel.updatePassword(et_code.text.toString(), et_password, mobileNo)
            }
        })

        bindUi(RxUtil.clickNoEnable(tv_by_password), Consumer<Any> {
            //跳转到通过密码方式修改密码的页面
            ARouter.getInstance().build("/route/user/update_password").withTransition(R.anim.right_in, R.anim.left_out).navigation(this)
            // Finishing removes this screen, so going back from the password-based page does not
            // return here.
            finish()
        })

        //无法使用，联系客服
        bindUi(RxUtil.clickNoEnable(tv_nouse), Consumer<Any> {
            callPhone()
        })
    }

    private fun callPhone() {
        // Falls back to the default number when no customer service phone has been saved.
        val phoneNum = PreferencesUtil.getString(this, "save_key_phone", "000-00000000")
        dialCustomerServicePhone(this, getString(R.string.customer_service), phoneNum, okBtnStr = "现在拨打").show()
    }

    private fun nextButtonCheck() {
        val authCode = et_code.text.toString()
        val passWord = et_new_pwd.text.toString()
        lin_clear_pass_new.visibility = if (passWord.isNotEmpty()) View.VISIBLE else View.GONE
        // For example, a 4-character code with an 8-character password enables the button, while a
        // 3-character code keeps it disabled.
        btn_next.isEnabled = authCode.length >= 4 && passWord.length >= 8
    }

    @SuppressLint("SetTextI18n")
    private fun timing() {
        // Disposes any earlier countdown so two timers never write to the resend label at once.
        smsDisposable?.dispose()
        smsDisposable = startCountDownTime(onNext = { hour: Long, m: Long, s: Long ->
            tv_send_again.text = "${s}s后可重发"
            tv_send_again.isEnabled = false
        }, onComplete = {
            tv_send_again.text = "重新发送"
            tv_send_again.isEnabled = true
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch views after the activity is
        // destroyed.
        smsDisposable?.dispose()
        smsDisposable = null
    }
}
