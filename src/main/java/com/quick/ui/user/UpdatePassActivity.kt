/*
 * Drives the change-password screen. Text watchers on both fields toggle the clear buttons and the
 * submit button. The eye icons switch each field between hidden and visible text. Submit checks
 * the new password's format before asking the view model to update it. A successful result shows a
 * toast and logs out, and a failure is passed to errorNoLoading. A link opens the SMS-based
 * password route and closes this screen.
 */
package com.quick.ui.user

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.InputType
import android.view.View

import cn.i9i9.util.RxUtil
import cn.i9i9.vo.Resource

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quick.R
import com.quick.ui.base.IBaseActivity
import com.quick.utils.AlertUtil
import com.quick.utils.StringUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_update_pass.*

@Route(path = "/route/user/update_password")
class UpdatePassActivity : IBaseActivity<UpdatePassViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_pass)
        initViewModel(UpdatePassViewModel::class.java)
        mToolbar?.title = "修改密码"

        // Each change in either field re-runs nextButtonCheck, so the clear buttons and the submit
        // button always follow the current text.
        RxUtil.textChanges(et_old_pwd).subscribe { nextButtonCheck() }
        RxUtil.textChanges(et_new_pwd).subscribe { nextButtonCheck() }

        bindUi(RxUtil.clickNoEnable(clearPwdOld), Consumer {
            et_old_pwd.setText("")
        })

        bindUi(RxUtil.clickNoEnable(clearPwdNew), Consumer {
            et_new_pwd.setText("")
        })

        bindUi(RxUtil.clickNoEnable(viewPwdOld), Consumer {
            // The icon's tag records state: 1 means the text is shown, and any other tag counts as
            // hidden, so a tap then reveals the text.
            if (viewPwdOld.tag == 1) {
                viewPwdOld.tag = 0
                viewPwdOld.setImageResource(R.drawable.ic_pwd_invisible)
                et_old_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                viewPwdOld.tag = 1
                viewPwdOld.setImageResource(R.drawable.ic_pwd_visible)
                et_old_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            // Moves the cursor back to the end after the input type change. This is skipped when
            // the field is empty.
            val length = et_old_pwd.text.toString().length
            if (length > 0) {
                et_old_pwd.setSelection(length)
            }
        })

        bindUi(RxUtil.clickNoEnable(viewPwdNew), Consumer {
            if (viewPwdNew.tag == 1) {
                viewPwdNew.tag = 0
                viewPwdNew.setImageResource(R.drawable.ic_pwd_invisible)
                et_new_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                viewPwdNew.tag = 1
                viewPwdNew.setImageResource(R.drawable.ic_pwd_visible)
                et_new_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            val length = et_new_pwd.text.toString().length
            if (length > 0) {
                et_new_pwd.setSelection(length)
            }
        })

        mViewModel.updatePasswordLiveData.observe(this, Observer<Resource<Any>> {
            if (isSuccess(it)) {  //登出
                AlertUtil.showShortToast(this, "密码设置成功")
                // A successful password change ends the session through logout.
                logout()
            } else {
                errorNoLoading(it)
            }
        })

        bindUi(RxUtil.clickNoEnable(btn_next), Consumer {
            val pwdNew = et_new_pwd.text.toString()
            // Only the new password's format is checked here. The old password is passed on
            // exactly as typed.
            if (!StringUtil.isPasswordMatched(pwdNew)) {
                error("请输入正确的密码（包含英文字母、数字，长度为8-20位，不能为纯字母或纯数字）")
                return@Consumer
            }
            setProgressVisible(true)
            mViewModel.updatePassword(et_old_pwd.text.toString(), pwdNew)
        })

        bindUi(RxUtil.clickNoEnable(tv_by_code), Consumer {
            ARouter.getInstance()
                    .build("/route/user/update_password_sms")
                    .withTransition(R.anim.right_in, R.anim.left_out)
                    .navigation(this)
            // Finishing means that going back from the SMS screen does not return here.
            finish()
        })

    }

    private fun nextButtonCheck(){
        val oldPwd = et_old_pwd.text.toString()
        val newPwd = et_new_pwd.text.toString()

        clearPwdOld.visibility = if(oldPwd.isNotEmpty()) View.VISIBLE else View.GONE
        clearPwdNew.visibility = if(newPwd.isNotEmpty()) View.VISIBLE else View.GONE

        // Submit needs both fields to hold at least 8 characters. For example, 7 and 9 characters
        // keeps it disabled. The fuller format rule for the new password is applied only on tap.
        btn_next.isEnabled = oldPwd.length >= 8 && newPwd.length >= 8
    }

}
