/*
 * A phone-and-password login screen that restores the last saved 11-digit phone number and enables
 * the next button only once both fields look complete. On a click it checks privacy consent, an
 * empty password and LoginFailedTimesRule, then sends the phone and the MD5.toMD5 result of the
 * password to LoginViewModel.pwdLogin. The pwdLoginLiveData observer stores the returned tokens in
 * UserCache, sets the HTTP token header, asks for user info and reports the outcome to
 * LoginFailedTimesRule. onViewCreated must run initViewModel before the listeners and observer,
 * because both read mViewModel.
 */
package com.quick.ui.login

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.i9i9.util.MD5
import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.repository.UserCache
import com.quick.ui.base.IBaseFragment
import com.quick.ui.base.IBaseFunction
import com.fentavel.android.lib.MMKVUtils
import com.fentavel.android.lib.okhttp.HttpManager

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_pwd_login_v2.*

class PwdLoginFragment : IBaseFragment<LoginViewModel>(), IBaseFunction {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pwd_login_v2, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel(LoginViewModel::class.java)
        onClickListener()
        initObserver()
        initData()
    }

    // Runs when the fragment is shown or hidden without being recreated, so the phone field is
    // refilled from storage each time it becomes visible again.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            initData()
        }
    }

    override fun initData() {
        // The value is written by the editPhone watcher only when the field reaches exactly 11
        // characters; an empty stored value leaves the field untouched.
        val showPhone = MMKVUtils.getString("MMKV_KEY_PHONE", "")
        if(!TextUtils.isEmpty(showPhone)){
            editPhone.setText(showPhone)
            // The phone is already filled in, so the cursor moves to the password field.
            editPwd.requestFocus()
            editPwd.requestFocusFromTouch()
        }
    }

    override fun initObserver() {

        mViewModel.pwdLoginLiveData.observe(this, Observer {
            if (isSuccess(it, false)){
                UserCache.access_token = it?.data!!.access_token
                UserCache.refresh_token = it.data!!.refresh_token
                UserCache.token_type = it.data!!.token_type
                mViewModel.getUserInfo()
                // The header is the token type and access token joined by one space, e.g. "Bearer
                // abc123" when the type is "Bearer" and the token is "abc123".
                HttpManager.getInstance().setTokenHeader("${UserCache.token_type} ${UserCache.access_token}")
                LoginFailedTimesRule.onLoginSuccess()
            }else{
                errorNoLoading(it)
                // A failure counts only when the response carries a non-empty message, so a null
                // response or a blank message is shown but not counted.
                if (!TextUtils.isEmpty(it?.message)){
                    LoginFailedTimesRule.onLoginFailed() //登录失败，
                }
            }
        })
    }

    override fun onClickListener() {
        bindUi(RxUtil.click(btnNext), Consumer<Any> {
            dismissKeyboard()
            // Assumes the host is LoginActivity; without privacy consent the click does nothing
            // here.
            if ((activity as LoginActivity).hasAgreePrivacy()) {
                if (TextUtils.isEmpty(editPwd.text.toString())){
                    ToastUtils.showShort(baseActivity, "请输入密码！")
                    return@Consumer
                }
                // Checked after the empty-password check, so an empty field never consults the
                // attempt limit.
                if (!LoginFailedTimesRule.canLogin()){
                    //尝试次数过多时
                    error(LoginFailedTimesRule.errorTips())
                    return@Consumer
                }
                setProgressVisible(true)
                // The typed password is not passed on as entered; only its MD5.toMD5 form goes to
                // pwdLogin.
                mViewModel.pwdLogin(editPhone.text.toString(), MD5.toMD5(editPwd.text.toString()))
            }
        })
        bindUi(RxUtil.click(forgot), Consumer<Any> {
            ARouter.getInstance().build("/route/user/forgot_pwd")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(baseActivity)
        })
        bindUi(RxUtil.clickNoEnable(clearPwd), Consumer<Any> {
            editPwd.setText("")
        })
        bindUi(RxUtil.clickNoEnable(viewPwd), Consumer<Any> {
            // The tag holds the visibility state: 1 means shown, and any other value, including
            // the initial null, counts as hidden, so the first tap reveals the password.
            if (viewPwd.tag == 1){
                viewPwd.tag = 0
                viewPwd.setImageResource(R.drawable.ic_pwd_invisible)
                editPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }else{
                viewPwd.tag = 1
                viewPwd.setImageResource(R.drawable.ic_pwd_visible)
                editPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            // Places the cursor back at the end after the input type switch, skipped when the
            // field is empty.
            val length = editPwd.text.toString().length
            if (length > 0){
                editPwd.setSelection(length)
            }
        })
        bindUi(RxUtil.clickNoEnable(clearPhone), Consumer<Any> {
            editPhone.setText("")
        })
        RxUtil.textChanges(editPwd).subscribe(Consumer<String> {
            clearPwd.visibility = if(TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
            nextBtnEnableCheck()
        })
        RxUtil.textChanges(editPhone).subscribe (Consumer<String> {
            clearPhone.visibility = if(TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
            // Only a complete 11-character number is saved, so partial typing never overwrites the
            // stored phone.
            if (!TextUtils.isEmpty(it) && it.length == 11){
                MMKVUtils.put("MMKV_KEY_PHONE", it)
            }
            nextBtnEnableCheck()
        })
    }

    private fun nextBtnEnableCheck() {
        // For example, an 11-character phone with a 7-character password leaves the button
        // disabled, and an 8-character password enables it.
        btnNext.isEnabled = !TextUtils.isEmpty(editPhone.text.toString()) &&
                !TextUtils.isEmpty(editPwd.text.toString()) &&
                editPhone.text.toString().length == 11 &&
                editPwd.text.toString().length >= 8
    }

}
