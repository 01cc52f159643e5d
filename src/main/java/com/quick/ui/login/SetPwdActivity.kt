/*
 * A screen where the user sets a login password: clear and show/hide controls act on the password
 * field, and the next button runs StringUtil.isPasswordMatched before calling setPwd. Success
 * chains through setPwdLivaData to getUserInfo, and then through userInfoData to caching the user
 * in SDataProvider and opening MainActivity. Every view is looked up with findViewById at each
 * use, so setContentView has to run before any of the bindings.
 */
package com.quick.ui.login

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import cn.i9i9.util.RxUtil
import cn.i9i9.util.ToastUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.quick.R
import com.quick.provider.SDataProvider
import com.quick.ui.base.IBaseActivity
import com.quick.ui.main.MainActivity
import com.quick.utils.StringUtil
import com.fentavel.android.lib.widget.ScaleAbleImageView

import io.reactivex.functions.Consumer

/**
 * Description:设置密码
 */
@Route(path = "/route/user/set_pwd")
class SetPwdActivity : IBaseActivity<LoginViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel(LoginViewModel::class.java)
        // Must come before every findViewById below, or the lookups find no views.
        setContentView(R.layout.activity_set_pass)
        mToolbar?.setTitle("设置登录密码")
        bindUi(RxUtil.clickNoEnable(findViewById<ScaleAbleImageView>(R.id.clearPwd)), Consumer<Any> {
            findViewById<EditText>(R.id.editPwd).setText("")
        })
        bindUi(RxUtil.clickNoEnable(findViewById<ScaleAbleImageView>(R.id.viewPwd)), Consumer<Any> {
            val clView = findViewById<ScaleAbleImageView>(R.id.viewPwd)
            // Same tag convention as the login screen: 1 means visible, anything else (including
            // null at first) means hidden.
            if (clView.tag == 1){
                findViewById<ScaleAbleImageView>(R.id.viewPwd).tag = 0
                findViewById<ScaleAbleImageView>(R.id.viewPwd).setImageResource(R.drawable.ic_pwd_invisible)
                findViewById<EditText>(R.id.editPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }else{
                findViewById<ScaleAbleImageView>(R.id.viewPwd).tag = 1
                findViewById<ScaleAbleImageView>(R.id.viewPwd).setImageResource(R.drawable.ic_pwd_visible)
                findViewById<EditText>(R.id.editPwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            val length = findViewById<EditText>(R.id.editPwd).text.toString().length
            if (length > 0){
                findViewById<EditText>(R.id.editPwd).setSelection(length)
            }
        })
        bindUi(RxUtil.click(findViewById<AppCompatButton>(R.id.btnNext)), Consumer<Any> {
            val pwdContent = findViewById<EditText>(R.id.editPwd).text.toString()
            // The button enables at 8 characters, but the full password rule is enforced only here
            // on click, with the error naming letters plus digits and 8 to 20 characters.
            if (!StringUtil.isPasswordMatched(pwdContent)){
                error("请输入正确的密码（包含英文字母、数字，长度为8-20位，不能为纯字母或纯数字）")
                return@Consumer
            }
            setProgressVisible(true)
            mViewModel.setPwd(pwdContent)
        })
        bindUi(RxUtil.textChanges(findViewById<EditText>(R.id.editPwd)), Consumer<String> {
            findViewById<ScaleAbleImageView>(R.id.clearPwd).visibility = if(TextUtils.isEmpty(findViewById<EditText>(R.id.editPwd).text.toString())) View.GONE else View.VISIBLE
            // Enabled once the password has 8 or more characters, e.g. 7 keeps it off and 8 turns
            // it on.
            findViewById<AppCompatButton>(R.id.btnNext).isEnabled = !TextUtils.isEmpty(findViewById<EditText>(R.id.editPwd).text.toString()) && findViewById<EditText>(R.id.editPwd).text.toString().length >= 8
        })
        mViewModel.setPwdLivaData.observe(this, Observer {
            if (isSuccess(it, false)){
                ToastUtils.showShort(this, "设置密码成功")
                // Navigation waits for the userInfoData result instead of happening on this
                // success.
                mViewModel.getUserInfo()
            }else{
                errorNoLoading(it)
            }
        })
        mViewModel.userInfoData.observe(this, Observer {
            if (isSuccess(it)){
                // A successful response with null data does nothing, leaving the user on this
                // screen.
                it?.data?.also { d ->
                    SDataProvider.cacheUserInfo(d)
                    MainActivity.goMain(this)
                }
            }else{
                errorNoLoading(it)
            }
        })
    }
}
