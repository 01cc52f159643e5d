/*
 * Runs the SMS-code login screen. Tapping getCode fetches a picture captcha for this device's
 * UUID, and the answer typed into PicCodeInputDialog is sent to verifyCheckCode. Success starts a
 * 60-second resend countdown. btnNext then calls codeLogin, stores the returned tokens in
 * UserCache and chains into checkPwd. The last valid phone number is saved in MMKV and restored
 * when the screen is shown. The type field is shared between the countdown and the phone watcher
 * so that typing cannot re-enable getCode mid-countdown.
 */
package com.quick.ui.login

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.quick.R
import com.quick.app.toColor
import com.quick.entity.VerificationCheckReq
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import com.quick.utils.IDUtils
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog
import com.fentavel.android.lib.MMKVUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_code_login_v2.*

class CodeLoginFragment : IBaseFragment<LoginViewModel>(), IBaseFunction {

    var disposable: Disposable? = null
    // 1 lets getCodeStatus follow phone validity. The countdown sets 2, which makes getCodeStatus
    // a no-op until completion resets it to 1.
    var type = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_code_login_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before onClickListener and initObserver, since both use mViewModel.
        initViewModel(LoginViewModel::class.java)
        onClickListener()
        initObserver()
        initData()
    }

    override fun initObserver() {
        mViewModel.getPicCodeLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val pic = it?.data?.value
                // With no image payload there is nothing to show, so the dialog is skipped.
                if (pic.isNullOrBlank()) {
                    ToastUtils.showShort(baseActivity as Context, "图形验证码有误，请重试")
                    return@Observer
                }
                // The PNG data-URI prefix is removed so the dialog receives bare base64.
                PicCodeInputDialog.showTipsDialog(
                    baseActivity as AppCompatActivity,
                    pic.replace("data:image/png;base64,", ""),
                    object : InputListener {
                        override fun onNext(code: String) {
                            if (code.isNotBlank()) {
                                setProgressVisible(true)
                                // Sends the same IDUtils.getUUID value that getPicCode used, along
                                // with the phone and the typed answer.
                                mViewModel.verifyCheckCode(
                                    VerificationCheckReq(
                                        editPhone.text.toString(),
                                        "LOGIN",
                                        code,
                                        IDUtils.getUUID(context!!)
                                    )
                                )
                            } else {
                                ToastUtils.showShort(baseActivity as Context, "图形验证码有误，请重试")
                            }
                        }
                    })
            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.verifyCheckLivaData.observe(this, Observer {
            if (isSuccess(it)) {
                // The countdown only starts once verification succeeds, so a wrong captcha leaves
                // getCode usable.
                countTime()
                ToastUtils.showShort(baseActivity as Context, "发送验证码成功！")
            } else {
                errorNoLoading(it)
            }
        })

        mViewModel.codeUser.observe(this, Observer {
            if (isSuccess(it)) {
                if (it != null) {
                    // it.data is force-unwrapped, so a successful result with null data throws
                    // here.
                    UserCache.access_token = it.data!!.access_token
                    UserCache.refresh_token = it.data!!.refresh_token
                    UserCache.token_type = it.data!!.token_type
                }
                // Tokens are stored first and the progress indicator stays up across the follow-up
                // checkPwd request.
                setProgressVisible(true)
                mViewModel.checkPwd()
            } else {
                errorNoLoading(it)
            }
        })
    }

    override fun onClickListener() {
        bindUi(RxUtil.clickNoEnable(clearCode), Consumer {
            editCode.setText("")
        })

        bindUi(RxUtil.clickNoEnable(clearPhone), Consumer {
            editPhone.setText("")
        })

        bindUi(RxUtil.click(getCode), Consumer {
            mViewModel.getPicCode(IDUtils.getUUID(context!!))
        })

        RxUtil.textChanges(editCode).subscribe(Consumer {
            clearCode.visibility = if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
            nextBtnEnableCheck()
        })

        RxUtil.textChanges(editPhone).subscribe(Consumer {
            clearPhone.visibility = if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
            // Only an exact 11-character number enables getCode and is persisted. For example, a
            // 10- or 12-character entry greys the button instead.
            if (!TextUtils.isEmpty(it) && it.length == 11) {
                getCodeStatus(type, true)
                MMKVUtils.put("MMKV_KEY_PHONE", it)
            } else {
                getCode.setTextColor(R.color.text_gray.toColor())
                getCodeStatus(type, false)
            }
            nextBtnEnableCheck()
        })

        bindUi(RxUtil.click(btnNext), Consumer {
            dismissKeyboard()
            // This returns silently when privacy is not agreed, and the cast requires the host to
            // be LoginActivity.
            if (!(activity as LoginActivity).hasAgreePrivacy()) {
                return@Consumer
            }
            if (TextUtils.isEmpty(editCode.text.toString())) {
                ToastUtils.showShort(baseActivity as Context, "请输入验证码！")
                return@Consumer
            }
            setProgressVisible(true)
            mViewModel.codeLogin(editPhone.text.toString(), editCode.text.toString())
        })
    }

    override fun initData() {
        // Calling setText fires the editPhone watcher, which re-runs the length check and may save
        // and enable getCode.
        val phone = MMKVUtils.getString("MMKV_KEY_PHONE", "")
        if (!TextUtils.isEmpty(phone)) {
            editPhone.setText(phone)
            editCode.requestFocus()
            editCode.requestFocusFromTouch()
        }
    }

    //倒计时
    private fun countTime() {
        // intervalRange(0, 60, 1, 1) emits 0 through 59 once per second after a 1 s delay. The
        // label shows 59 - it, so it counts from "59s" to "0s" and completes after 60 s.
        disposable = Flowable.intervalRange(0, 60, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                getCode.text = "${59 - it}s后可重发"
                type = 2
                getCode.setTextColor(R.color.text_gray.toColor())
                getCode.isEnabled = false
            }
            .doOnComplete {
                getCode.text = "重新发送"
                // The phone may have changed during the countdown, so it is re-validated before
                // getCode is re-enabled.
                if (TextUtils.isEmpty(editPhone.text.toString()) || editPhone.text.toString().length != 11) {
                    getCode.setTextColor(R.color.text_gray.toColor())
                    getCode.isEnabled = false
                    type = 1
                    return@doOnComplete
                }
                getCode.setTextColor(R.color.mWhite.toColor())
                getCode.isEnabled = true
                type = 1
            }
            .subscribe()
    }

    private fun nextBtnEnableCheck(){
        // Enabled only when the phone is exactly 11 characters and the code is non-empty.
        btnNext.isEnabled = !(TextUtils.isEmpty(editPhone.text.toString())
                || editPhone.text.toString().length != 11
                || TextUtils.isEmpty(editCode.text.toString()))
    }

    private fun getCodeStatus(type: Int, status: Boolean) {
        // Only type 1 is handled; during the countdown (type 2) nothing changes.
        when (type) {
            1 -> if (status) {
                getCode.setTextColor(R.color.mWhite.toColor())
                getCode.isEnabled = true
            } else {
                getCode.setTextColor(R.color.text_gray.toColor())
                getCode.isEnabled = false
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Re-reads the stored phone each time the fragment becomes visible again.
        if (!hidden) {
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so its callbacks no longer touch views after destruction.
        disposable?.run {
            if (!isDisposed) disposable?.dispose()
        }
    }
}
