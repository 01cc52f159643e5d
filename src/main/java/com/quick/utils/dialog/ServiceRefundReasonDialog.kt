/*
 * Shows a modal dialog for picking a refund reason and passes the chosen text to an InputListener
 * when confirmed. All view references and the selection index live in the companion object, so
 * only one dialog's state is held at a time. showDialog resets the index, and onBind fills the
 * view fields before addClickListener and the other handlers use them. Picking a row updates the
 * summary and the check icons and collapses the list. Confirm joins the reason with any typed
 * detail and then dismisses.
 */
package com.quick.utils.dialog

import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.i9i9.util.ToastUtils

import com.kongzue.dialog.v3.CustomDialog
import com.quick.R

class ServiceRefundReasonDialog {
    companion object {
        private lateinit var blockList: View
        private lateinit var blockSelected: View
        private lateinit var tvTitle: TextView
        private lateinit var etInput: EditText
        /**
         * Index into reasonArr, read from the clicked view's tag; a tag outside 0..4 would make
         * reasonArr[currTag] throw.
         */
        private var currTag = 0

        /**
         * Labels and check icons share the same handler, so tapping either part of a row selects
         * it by its tag.
         */
        private fun addClickListener(activity: AppCompatActivity) {
            for (it in tvList) {
                // 单选框的选择
                it.setOnClickListener {
                    currTag = it.tag.toString().toInt()
                    updateCheckboxState()
                }
            }
            for (it in cbList) {
                // 单选框的选择
                it.setOnClickListener {
                    currTag = it.tag.toString().toInt()
                    updateCheckboxState()
                }
            }
        }

        /**
         * Re-enables blockSelected, which its own click handler disables, so the summary can
         * reopen the list.
         */
        private fun updateCheckboxState() {
            blockSelected.isEnabled = true
            tvTitle.text = reasonArr[currTag]
            for (checkBox in cbList) {
                checkBox.setImageResource(
                    if (currTag == checkBox.tag.toString().toInt())
                        R.mipmap.ic_v3_checked_on else
                            R.mipmap.ic_v3_checked_normal_line
                )
            }

            blockList.visibility = View.GONE
            // Only index 4, the last reason, asks for free text; every other choice hides the
            // input.
            etInput.visibility = if (currTag == 4)
                View.VISIBLE else
                View.GONE
        }

        lateinit var tvList: ArrayList<TextView>
        lateinit var cbList: ArrayList<ImageView>
        /**
         * Entry 0 is what confirm sends if the user never picks a row, because showDialog resets
         * currTag to 0.
         */
        val reasonArr = arrayListOf(
            "",
            "停车区域安全，不需要购买",
            "车辆出售",
            "已购买其他同类型产品",
            "对产品不满意"
        )

        fun showDialog(activity: AppCompatActivity, listener: InputListener) {
            // Reset before building so a selection from an earlier dialog does not carry over into
            // the shared state.
            currTag = 0
            CustomDialog.build(activity,
                R.layout.dialog_custom_refund_reason_service,
                object : CustomDialog.OnBindView {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        val btnCancel = v.findViewById<Button>(com.quick.qymotor.R.id.btnCancel)
                        val btnConfirm = v.findViewById<Button>(com.quick.qymotor.R.id.btnConfirm)
                        etInput = v.findViewById<EditText>(com.quick.qymotor.R.id.et_input)
                        blockList = v.findViewById<View>(R.id.blockList)
                        blockSelected = v.findViewById<View>(R.id.blockSelected)
                        tvTitle = v.findViewById<TextView>(com.quick.qymotor.R.id.tvTitle)

                        // Returns false for IME_NULL and SEND so default handling runs; any other
                        // action is consumed unless its key event is Enter, and a null event
                        // counts as consumed.
                        etInput.setOnEditorActionListener { v, actionId, event ->
                            when (actionId) {
                                EditorInfo.IME_NULL,
                                EditorInfo.IME_ACTION_SEND -> false
                                else -> event?.keyCode != KeyEvent.KEYCODE_ENTER
                            }
                        }

                        // tvList
                        val tvReason1: TextView = v.findViewById(R.id.tvReason1)
                        val tvReason2: TextView = v.findViewById(R.id.tvReason2)
                        val tvReason3: TextView = v.findViewById(R.id.tvReason3)
                        val tvReason4: TextView = v.findViewById(R.id.tvReason4)
                        val cb1: ImageView = v.findViewById(R.id.cb1)
                        val cb2: ImageView = v.findViewById(R.id.cb2)
                        val cb3: ImageView = v.findViewById(R.id.cb3)
                        val cb4: ImageView = v.findViewById(R.id.cb4)
                        tvList = arrayListOf(tvReason1, tvReason2, tvReason3, tvReason4)
                        cbList = arrayListOf(cb1, cb2, cb3, cb4)

                        // Must run after tvList and cbList are assigned, since it iterates them.
                        addClickListener(activity)

                        // Tapping the summary reopens the list and hides the input, but typed text
                        // is kept and is sent again if index 4 is picked once more.
                        blockSelected.setOnClickListener {
                            blockList.visibility = View.VISIBLE
                            etInput.visibility = View.GONE
                            it.isEnabled = false
                        }

                        // 取消按钮
                        btnCancel.setOnClickListener {
                            dialog.doDismiss()
                        }
                        // 确定
                        btnConfirm.setOnClickListener {
                            var input = reasonArr[currTag]
                            val extra = etInput.text
                            // An empty detail only blocks confirm while the input is visible; the
                            // toast is shown and the dialog stays open.
                            if (TextUtils.isEmpty(extra)) {
                                if (etInput.visibility == View.VISIBLE) {
                                    ToastUtils.showLong(activity, "请描述不满意原因")
                                    return@setOnClickListener
                                }
                            }
                            // Text typed while the input is hidden is ignored; with index 4 and
                            // detail "abc", the result is reasonArr[4] + "，abc".
                            if (!TextUtils.isEmpty(extra) && etInput.visibility == View.VISIBLE) {
                                input += "，" + extra
                            }
                            // The listener gets the text before the dialog is dismissed.
                            listener.onNext(input)
                            // 关闭销毁宿主
                            dialog.doDismiss()
                        }
                    }
                })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false).show()
        }
    }
}
