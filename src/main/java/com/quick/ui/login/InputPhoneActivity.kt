/*
 * Collects a phone number and SMS code, then runs a chain of view-model requests in which each
 * LiveData observer starts the next step. Tapping getCode fetches a picture captcha and shows it
 * in PicCodeInputDialog; the typed answer goes to verifyCheckCode, and its success starts a
 * 60-second resend countdown. btnNext sends wxCode, the phone and the code to wxPhoneLogin. When
 * that succeeds, the tokens go into UserCache and checkPwd chooses between the set_pwd route and
 * getUserInfo, whose result is cached before MainActivity opens.
 */
package com.quick.ui.login

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.DataRes
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.AuthToken
import com.quick.entity.PwdValueEntity
import com.quick.entity.VerificationCheckReq
import com.quick.provider.SDataProvider
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import com.quick.utils.IDUtils
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_set_phone.*

@Route(path = "/route/user/input_phone")
class InputPhoneActivity : IBaseActivity<LoginViewModel>() {
    // Holds the resend countdown from countTime, kept so onDestroy can stop it; null until the
    // first successful code request.
    var disposable: Disposable? = null

    // Route parameter KEY_CODE, passed unchanged as the first argument of wxPhoneLogin; @JvmField
    // makes it a plain field the Autowired injector can write.
    @JvmField
    @Autowired(name = "KEY_CODE")
    var wxCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(LoginViewModel::class.java)
        setContentView(R.layout.activity_set_phone)
        mToolbar?.setTitle("绑定手机号")

        bindUi(RxUtil.clickNoEnable(clearCode), Consumer {
            editCode.setText("")
        })

        bindUi(RxUtil.clickNoEnable(clearPhone), Consumer {
            editPhone.setText("")
        })

        // Every edit toggles the clear button and re-runs the enable check, so btnNext follows
        // both fields.
        RxUtil.textChanges(editCode).subscribe { t ->
            clearCode.visibility = if (t.isEmpty()) View.GONE else View.VISIBLE
            nextBtnEnableCheck()
        }

        RxUtil.textChanges(editPhone).subscribe { t ->
            clearPhone.visibility = if (t.isEmpty()) View.GONE else View.VISIBLE
            nextBtnEnableCheck()
        }

        bindUi(RxUtil.click(getCode), Consumer {
            // The device UUID fetched here is sent again in the VerificationCheckReq below, tying
            // the captcha answer to this request.
            mViewModel.getPicCode(IDUtils.getUUID(baseContext))
        })

        bindUi(RxUtil.click(btnNext), Consumer {
            // Phone length is already enforced by the enable check, so only the code is tested
            // here.
            if (TextUtils.isEmpty(editCode.text.toString())) {
                ToastUtils.showShort(this, "请输入验证码！")
            } else {
                setProgressVisible(true)
                mViewModel.wxPhoneLogin(wxCode, editPhone.text.toString(), editCode.text.toString())
            }
        })

        mViewModel.getPicCodeLiveData.observe(this, Observer<Resource<DataRes>> { resource ->
            if (isSuccess(resource)) {
                val pic = resource?.data?.value
                if (pic.isNullOrBlank()) {
                    ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                    return@Observer
                }
                // The data-URI prefix is stripped so the dialog receives bare base64 PNG data.
                PicCodeInputDialog.showTipsDialog(this,
                        pic.replace("data:image/png;base64,", ""),
                        object : InputListener {
                            override fun onNext(inputText: String) {
                                if (inputText.isBlank()) {
                                    ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                                } else {
                                    setProgressVisible(true)
                                    // Requests the SMS code with purpose LOGIN, sending the phone,
                                    // the captcha answer and the same UUID used to fetch the
                                    // captcha.
                                    mViewModel.verifyCheckCode(VerificationCheckReq(editPhone.text.toString(),
                                            "LOGIN", inputText, IDUtils.getUUID(baseContext)))
                                }
                            }
                        })
            } else {
                errorNoLoading(resource)
            }
        })

        mViewModel.verifyCheckLivaData.observe(this, Observer<Resource<Any>> { resource ->
            if (isSuccess(resource)) {
                countTime()
                ToastUtils.showShort(baseContext, "发送验证码成功！")
            } else {
                errorNoLoading(resource)
            }
        })

        mViewModel.wxPhoneLoginLiveData.observe(this, Observer<Resource<AuthToken>> { resource ->
            if (isSuccess(resource)) {
                // Assumes a successful resource carries data; the tokens are stored before
                // checkPwd is called.
                UserCache.access_token = resource?.data!!.access_token
                UserCache.refresh_token = resource?.data!!.refresh_token
                UserCache.token_type = resource?.data!!.token_type

                //判断是否已设置登录密码
                setProgressVisible(true)
                mViewModel.checkPwd()
            } else {
                errorNoLoading(resource)
            }
        })

        mViewModel.checkPwdLiveData.observe(this, Observer<Resource<PwdValueEntity>> { resource ->
            dismissKeyboard()
            if (isSuccess(resource, false)) {
                // true hides the loading indicator and routes to set_pwd; false keeps it on and
                // continues to getUserInfo.
                if (resource?.data?.value!!) {
                    setProgressVisible(false)
                    ARouter.getInstance().build("/route/user/set_pwd")
                            .withTransition(R.anim.right_in, R.anim.left_out)
                            .navigation(this)
                } else {
                    mViewModel.getUserInfo()
                }
            } else {
                errorNoLoading(resource)
            }
        })

        mViewModel.userInfoData.observe(this, Observer { it ->
            if (isSuccess(it)) {
                // Null data ends the chain here: nothing is cached and MainActivity is not opened.
                it?.data?.let { it1 ->
                    SDataProvider.cacheUserInfo(it1)
                    MainActivity.goMain(this)
                }
            } else {
                errorNoLoading(it)
            }
        })
    }

    private fun nextBtnEnableCheck() {
        // Enabled only for exactly 11 phone characters and a non-empty code; a 10-digit phone
        // keeps it disabled.
        btnNext.isEnabled = ((!TextUtils.isEmpty(editPhone.text.toString())
                && editPhone.text.toString().length == 11)
                && (!TextUtils.isEmpty(editCode.text.toString())))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch getCode after the activity is
        // destroyed.
        if (disposable != null && !disposable!!.isDisposed) disposable?.dispose()
    }

    @SuppressLint("SetTextI18n")
    private fun countTime() {
        // intervalRange(0, 60, 1, 1, SECONDS) emits t = 0..59, one per second after a 1 s delay,
        // so the label runs from 59s down to 0s; doOnComplete then re-enables the button.
        disposable = Flowable.intervalRange(0, 60, 1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t -> getCode.text = "${59 - t}s后可重发"; getCode.setTextColor(R.color.text_gray.toColor()); getCode.isEnabled = false }
                .doOnComplete { getCode.text = "重新发送"; getCode.setTextColor(R.color.mWhite.toColor()); getCode.isEnabled = true }.subscribe()
    }
}
