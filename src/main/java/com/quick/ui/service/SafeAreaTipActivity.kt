/*
 * Shows an explanation page about safe areas. On creation it sets the layout, attaches
 * ServiceViewModel and titles the toolbar. Each tap on the tips button then opens a cancelable
 * dialog with a question heading and a description.
 */
package com.quick.ui.service

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import cn.i9i9.util.RxUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.kongzue.dialog.v3.CustomDialog
import com.quick.R
import com.quick.ui.base.IBaseActivity

import io.reactivex.functions.Consumer

@Route(path = "/route/service/safe_tips")
class SafeAreaTipActivity : IBaseActivity<ServiceViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_tips_alarm)
        initViewModel(ServiceViewModel::class.java)
        mToolbar?.setTitle("安全区域说明")
        // clickNoEnable turns the button into a click stream, and bindUi subscribes the consumer,
        // so every emitted click builds and shows a new dialog.
        bindUi(RxUtil.clickNoEnable(findViewById<LinearLayout>(R.id.btnTips)), Consumer<Any> {
            // The dialog_shake_tips layout is inflated here, and both of its text views are
            // overwritten in the binding callback so it shows the safe-area text.
            CustomDialog.build(this, R.layout.dialog_shake_tips) { dialog, v ->
                var tips: TextView = v.findViewById(com.quick.qymotor.R.id.tips)
                var textTip: TextView = v.findViewById(R.id.textTip)
                tips.text = "什么是安全区域？"
                textTip.text = "你可根据自己的用车和生活习惯，将某个特殊地点或区域在地图上标记出来，当驶入或驶出该区域时，你将会收到摩托小E的消息提醒。"
            }
                    .setAlign(CustomDialog.ALIGN.DEFAULT)
                    .setCancelable(true)
                    .show()
        })
    }


}
