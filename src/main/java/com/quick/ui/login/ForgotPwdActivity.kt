/*
 * Lets a user reset a password by proving control of a phone number. Tapping getCode fetches an
 * image captcha keyed by the device UUID, and the observer shows it in a dialog. The typed captcha
 * then triggers an SMS request, and a successful send starts a 60-second resend countdown. btnNext
 * checks the SMS code and new password before calling updatePassword, and success closes the
 * screen. The last complete 11-character phone number is kept in MMKV under MMKV_KEY_PHONE and
 * restored on the next visit.
 */
package com.quick.ui.login

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.VerificationCheckReq
import com.quick.ui.base.IBaseActivity
import com.quick.ui.base.IBaseFunction
import com.quick.ui.user.UpdatePassSmsViewModel
import com.quick.utils.IDUtils
import com.quick.utils.StringUtil
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog
import com.quick.utils.dialog.dialCustomerServicePhone
import com.quick.utils.storage.PreferencesUtil
import com.fentavel.android.lib.MMKVUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_forgot_pwd_v2.*

import java.util.concurrent.TimeUnit

@Route(path = "/route/user/forgot_pwd")
class ForgotPwdActivity : IBaseActivity<UpdatePassSmsViewModel>(), IBaseFunction {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is created before the listeners and observers below read mViewModel.
        initViewModel(UpdatePassSmsViewModel::class.java)
        setContentView(R.layout.activity_forgot_pwd_v2)
        tvToolbarTitle.text = "找回密码"
        // Listeners are bound before initData, so the restored phone number passes through the
        // editPhone watcher. That watcher shows the clear button and refreshes btnNext.
        onClickListener()
        initObserver()
        initData()
    }

    override fun onClickListener() {
        bindUi(RxUtil.clickNoEnable(clearCode), Consumer { editCode.setText("") })
        bindUi(RxUtil.click(ivToolbarBack), Consumer { onBackPressed() })
        bindUi(RxUtil.clickNoEnable(clearPhone), Consumer { editPhone.setText("") })
        bindUi(RxUtil.click(clearPwd), Consumer { editPwd.setText("") })
        // Toggles password visibility; the tag holds 1 while the password is shown
        bindUi(RxUtil.clickNoEnable(viewPwd), Consumer {
            // Any tag other than 1, including an unset tag, counts as hidden, so the first tap
            // reveals the password.
            if (viewPwd.tag == 1) {
                viewPwd.tag = 0
                viewPwd.setImageResource(R.drawable.ic_pwd_invisible)
                editPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                viewPwd.tag = 1
                viewPwd.setImageResource(R.drawable.ic_pwd_visible)
                editPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            // After the input type is swapped, the caret is put back at the end of the existing
            // text. An empty field is skipped.
            val index = editPwd.text.toString().length
            if (index > 0) {
                editPwd.setSelection(index)
            }
        })
        RxUtil.textChanges(editCode).subscribe {
            clearCode.visibility = if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
            nextBtnEnableCheck()
        }
        RxUtil.textChanges(editPhone).subscribe {
            clearPhone.visibility = if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
            // Only 11-character entries are saved, so typing "1380" keeps the previously stored
            // full number. Clearing the field does not erase it either.
            if (!TextUtils.isEmpty(it) && it.length == 11) {
                MMKVUtils.put("MMKV_KEY_PHONE", it)
            }
            nextBtnEnableCheck()
        }
        bindUi(RxUtil.clickNoEnable(tv_nouse), Consumer { callPhone() })
        bindUi(RxUtil.textChanges(editPwd), Consumer {
            clearPwd.visibility = if (TextUtils.isEmpty(editPwd.text.toString())) View.GONE else View.VISIBLE
            nextBtnEnableCheck()
        })
        bindUi(RxUtil.click(getCode), Consumer {
            // The same UUID is sent again in VerificationCheckReq, which ties the captcha answer
            // to this image request.
            mViewModel.getPicCode(IDUtils.getUUID(baseContext))
        })
        bindUi(RxUtil.click(btnNext), Consumer {
            if (TextUtils.isEmpty(editCode.text.toString())) {
                ToastUtils.showShort(this, "请输入验证码！")
                return@Consumer
            }
            val password = editPwd.text.toString()
            // The length check in nextBtnEnableCheck only requires 8 characters. This check also
            // applies the letter-and-digit rule shown in the message.
            if (!StringUtil.isPasswordMatched(password)) {
                error("请输入正确的密码（包含英文字母、数字，长度为8-20位，不能为纯字母或纯数字）")
                return@Consumer
            }
            setProgressVisible(true)
            val phone = editPhone.text.toString()
            mViewModel.updatePassword(editCode.text.toString(), password, phone)
        })
    }

    override fun initData() {
        // An empty default means nothing is prefilled until a full number has been typed once.
        val getPhone = MMKVUtils.getString("MMKV_KEY_PHONE", "")
        if (TextUtils.isEmpty(getPhone).not()) {
            editPhone.setText(getPhone)
            editCode.requestFocus()
            editCode.requestFocusFromTouch()
        }
    }

    override fun initObserver() {
        mViewModel.getPicCodeLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // The data-URI prefix is stripped so that the dialog receives only the base64
                // payload.
                val codeStr = it?.data?.value
                if (!codeStr.isNullOrBlank()) {
                    PicCodeInputDialog.showTipsDialog(this@ForgotPwdActivity, codeStr.replace("data:image/png;base64,", ""), object : InputListener {
                        override fun onNext(imgCode: String) {
                            // A blank captcha answer shows a toast and sends no SMS request.
                            if (!imgCode.isBlank()) {
                                setProgressVisible(true)
                                val phone = editPhone.text.toString()
                                val request
                                        = VerificationCheckReq(phone, "CHANGE_PASSWORD", imgCode, IDUtils.getUUID(this@ForgotPwdActivity.baseContext))
                                mViewModel.sendSms(request)
                            } else {
                                ToastUtils.showShort(this@ForgotPwdActivity.baseContext, "图形验证码有误，请重试")
                            }
                        }
                    })
                } else
                    ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.smsLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                // The countdown starts only after the server accepts the SMS request, so a failed
                // send leaves getCode enabled.
                countTime()
                ToastUtils.showShort(this, "发送验证码成功！")
            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.updatePasswordLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                ToastUtils.showShort(this, "密码修改成功")
                // Closing the activity after a successful change returns the user to the previous
                // screen.
                finish()
            } else {
                errorNoLoading(it)
            }
        })
    }

    private fun nextBtnEnableCheck() {
        // The button is enabled only when all three lengths hold. For example, phone "13800001111"
        // (11), password "abcd1234" (8) and code "1234" (4) enable it, while a 3-character code
        // disables it.
        val enable = editPhone.text.toString().isNotEmpty() && editPhone.text.toString().length == 11 && editPwd.text.toString().length >= 8 && editCode.text.toString().length >= 4
        btnNext.isEnabled = enable
    }

    private fun callPhone() {
        // This fallback is dialed when no customer-service number is stored under save_key_phone.
        val phone = PreferencesUtil.getString(this, "save_key_phone", "000-12345678")
        dialCustomerServicePhone(this, getString(R.string.customer_service), phone, okBtnStr = "现在拨打").show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the countdown stops its callbacks from touching getCode after the views are
        // gone.
        if (disposable != null)
            if (!disposable!!.isDisposed) disposable?.dispose()
        ImmersionBar.with(this).destroy()
    }

    /**
     * Holds the countdown subscription that onDestroy disposes. Each countTime call replaces the
     * reference.
     */
    var disposable: Disposable? = null

    // 60-second countdown on the get-code button before a new code can be requested
    private fun countTime() {
        // Emits 0 to 59, the first after a 1-second delay and then one per second. The label
        // therefore shows 59 down to 0 before completion re-enables the button.
        disposable = Flowable.intervalRange(0, 60, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    getCode.text = (59 - it).toString() + "s后可重发"
                    // While the countdown runs, the button stays gray and disabled, which blocks
                    // repeat captcha requests.
                    getCode.setTextColor(R.color.text_gray.toColor())
                    getCode.isEnabled = false
                }
                .doOnComplete {
                    getCode.text = "重新发送"
                    getCode.setTextColor(R.color.mWhite.toColor())
                    getCode.isEnabled = true
                }
                .subscribe()
    }

    override fun initImmersionBar() {
        // keyboardEnable lets the layout react to the soft keyboard. statusBarDarkFont(false)
        // keeps light status-bar icons.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }
}
