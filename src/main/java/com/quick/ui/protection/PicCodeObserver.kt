/*
 * Handles the result of a picture-code request on the protection form. A non-blank image opens an
 * input dialog, and a typed code then asks for the SMS code of the entered phone. An empty image
 * or blank input only shows a toast.
 */
package com.quick.ui.protection

import android.arch.lifecycle.Observer
import android.widget.EditText

import cn.i9i9.util.ToastUtils
import cn.i9i9.vo.DataRes
import cn.i9i9.vo.Resource

import com.quick.R
import com.quick.entity.VerificationCheckReq
import com.quick.utils.IDUtils
import com.quick.utils.dialog.InputListener
import com.quick.utils.dialog.PicCodeInputDialog

class PicCodeObserver(private val activity: ProtectionAddActivity) : Observer<Resource<DataRes>> {
        override fun onChanged(resource: Resource<DataRes>?) {
            if (activity.isSuccess(resource)) {
                val data = resource?.data?.value
                if (data.isNullOrBlank()) {
                    ToastUtils.showShort(activity.baseContext, "图形验证码有误，请重试")
                } else {
                    // The data URI prefix is removed so the dialog gets the bare base64 PNG.
                    PicCodeInputDialog.showTipsDialog(activity, data!!.replace("data:image/png;base64,", ""), object : InputListener {
                        override fun onNext(s: String) {
                            if (s.isBlank()) {
                                ToastUtils.showShort(activity.baseContext, "图形验证码有误，请重试")
                            } else {
                                activity.setProgressVisible(true)
                                // Sends the phone currently in ed_phone, the typed picture code
                                // and the device ID from IDUtils.
                                activity.mViewModel.getPhoneSms(VerificationCheckReq(activity.findViewById<EditText>(R.id.ed_phone).text.toString(), "SAFEGAURDINFO", s, IDUtils.getUUID(activity.baseContext)))
                            }
                        }
                    })
                }
            } else {
                activity.errorNoLoading(resource)
            }
        }
    }
