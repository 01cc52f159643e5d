/*
 * Drives an SMS-code login screen: it shows the masked phone number, takes a code from captchaView
 * and logs in through LoginViewModel. Observers then chain the steps: tokens go into UserCache,
 * then checkPwd, then getCarList, and each result picks the next call or the target screen (set
 * password, add car or main). Resending always goes through a picture-captcha dialog whose answer
 * calls verifyCheckCode, and a successful check restarts the 60-second countdown. The countdown
 * Disposable is the shared state that onDestroy releases.
 */
package com.quick.ui.login

import android.os.Bundle
import android.widget.EditText
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.Resource
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.app.toColor
import com.quick.entity.VerificationCheckReq
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import com.quick.utils.IDUtils
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog
import com.quick.utils.storage.SharedPreferenceManager
import com.quick.widget.VerificationAction
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import android.arch.lifecycle.Observer
import kotlinx.android.synthetic.main.activity_inputvcode.*

@Route(path = "/route/user/login_verify")
class VerifyCodeActivity : IBaseActivity<LoginViewModel>() {

    // Filled by ARouter from the value routed under the name KEY_VALUE; it stays an empty string
    // if nothing is injected.
    @Autowired(name = "KEY_VALUE")
    @JvmField
    var mobile: String = ""
    // Holds the latest countdown subscription so onDestroy can dispose it.
    var disposable: Disposable? = null
    // Set by a failed login after the captcha is turned red; the next text change restores the
    // colors and clears it.
    var inputError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(LoginViewModel::class.java)
        this.setContentView(R.layout.activity_inputvcode)
        // A picture code is fetched on open, so the captcha dialog appears straight away; the same
        // device UUID is sent again later with verifyCheckCode.
        mViewModel.getPicCode(IDUtils.getUUID(baseContext))
        mToolbar?.setTitle("输入验证码")
        // Masks the middle four digits, e.g. "13812345678" becomes "+86 138****5678"; input
        // without eleven consecutive digits is shown unchanged.
        phone.text = "+86 ${mobile.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")}"
        // Started at once, so sendAgain stays disabled for the first 60 seconds.
        countTime()
        captchaView.setOnCaptchaChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {
            override fun onCaptchaChanged(text: CharSequence?, start: Int, lengthBefore: Int,
                                          lengthAfter: Int) {
                // Only the first edit after an error resets the colors.
                if (inputError) {
                    captchaView.inputColor(R.color.switch_none,
                            R.color.black)
                    inputError = false
                }
            }

            // Every completed entry sends a login request; the progress indicator stays up until
            // an observer handles the result.
            override fun onInputCompleted(text: CharSequence?) {
                setProgressVisible(true)
                mViewModel.codeLogin(mobile, text.toString())
            }
        })
        mViewModel.codeUser.observe(this, Observer { authTokenResource ->
            if (isSuccess(authTokenResource)) {
                // data!! throws if a successful resource carries no data.
                UserCache.access_token = authTokenResource?.data!!.access_token
                UserCache.refresh_token = authTokenResource?.data!!.refresh_token
                UserCache.token_type = authTokenResource?.data!!.token_type
                setProgressVisible(true)
                // Tokens are cached before checkPwd is requested; its result decides the next
                // screen.
                mViewModel.checkPwd()
            } else {
                inputError = true
                captchaView.inputErrorColor(R.color.color_E94B31)
                errorNoLoading(authTokenResource)
            }
        })

        mViewModel.checkPwdLiveData.observe(this, Observer { booleanResource ->
            dismissKeyboard()
            if (isSuccess(booleanResource)) {
                // true routes to set_pwd, false goes on to load the car list.
                if (booleanResource?.data?.value!!) {
                    ARouter.getInstance().build("/route/user/set_pwd")
                        .withTransition(R.anim.right_in, R.anim.left_out).navigation(
                            this@VerifyCodeActivity)
                } else {
                    // 已设置过密码
                    setProgressVisible(true)
                    mViewModel.getCarList()
                }
            } else {
                errorNoLoading(booleanResource)
            }
        })
        mViewModel.carListLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val carList = it?.data?.entries
                // A non-empty list is cached in carListStorage before the main screen opens; a
                // null or empty list routes to adding a car.
                if (carList != null && !carList.isEmpty()) {
                    val storage = SharedPreferenceManager.instance.carListStorage
                    storage.store(carList)
                    MainActivity.goMain(this@VerifyCodeActivity)
                } else {
                    ARouter.getInstance().build("/route/car/add_car")
                        .withTransition(R.anim.right_in, R.anim.left_out).navigation(
                            this@VerifyCodeActivity)
                }
            } else {
                errorNoLoading(it)
            }
        })

        // Tapping resend only fetches a new picture code; the SMS is sent after the dialog in the
        // getPicCodeLiveData observer.
        bindUi(RxUtil.click(sendAgain), Consumer<Any?> {
            mViewModel.getPicCode(IDUtils.getUUID(baseContext))
        })
        mViewModel.getPicCodeLiveData.observe(this, Observer {
            if (isSuccess(it)) {
                val svg = it?.data?.value
                if (svg.isNullOrBlank()) {
                    ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                    return@Observer
                }
                // Removes the data-URL prefix so the dialog receives bare base64.
                PicCodeInputDialog.showTipsDialog(this@VerifyCodeActivity,
                        svg.replace("data:image/png;base64,", ""),
                        object : InputListener {
                            override fun onNext(pic: String) {
                                if (pic.isNullOrBlank()) {
                                    ToastUtils.showShort(baseContext, "图形验证码有误，请重试")
                                    return
                                }
                                setProgressVisible(true)
                                // Sends the mobile, purpose "LOGIN", the typed picture code and
                                // the same UUID used for getPicCode.
                                mViewModel.verifyCheckCode(
                                        VerificationCheckReq(mobile,
                                                "LOGIN", pic,
                                                IDUtils.getUUID(baseContext)))
                            }

                        })
            } else {
                errorNoLoading(it)
            }
        })
        mViewModel.verifyCheckLivaData.observe(this, Observer<Resource<Any>> {
            if (isSuccess(it)) {
                // A successful send restarts the countdown and disables sendAgain again.
                countTime()
                ToastUtils.showShort(baseContext, "发送验证码成功！")
            } else {
                errorNoLoading(it)
            }
        })
    }
    private fun countTime() {
        // Emits 0 to 59 once per second after a one-second delay, so the label runs from "59s" at
        // aLong 0 down to "0s" at aLong 59, and then completion re-enables the button.
        disposable = Flowable.intervalRange(0, 60, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext { aLong ->
                    sendAgain.text = "${59 - aLong}s后可重发"
                    sendAgain.setTextColor(R.color.color_vcode.toColor())
                    sendAgain.isEnabled = false
                }.doOnComplete {
                    sendAgain.text = "重新发送"
                    sendAgain.setTextColor(R.color.color_333333.toColor())
                    sendAgain.isEnabled = true
                }.subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops an active countdown so it no longer updates sendAgain after the activity is
        // destroyed.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

}
