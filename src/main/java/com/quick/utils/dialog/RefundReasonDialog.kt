/*
 * Shows a non-cancelable dialog where the user picks one of five reason rows, and for one of them
 * also types a description. It then reports a single reason string through InputListener. The
 * selected index and the bound views live in companion-object fields, so the state is shared by
 * every call. showDialog must reset the index before binding. onBind must assign the views before
 * addClickListener or updateCheckboxState touch them.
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

/**
 * 输入文字的弹框
 */
class RefundReasonDialog {

    companion object {
        /**
         * Indexed by currTag; index 0 is the empty string, used when nothing has been chosen, and
         * indices 1 to 5 match the five rows.
         */
        private val reasonArr = arrayListOf("", "\u5df2\u8d2d\u4e70\u5176\u4ed6\u540c\u7c7b\u578b\u4ea7\u54c1", "\u5546\u54c1\u6709\u8d28\u91cf\u95ee\u9898", "\u6536\u8d27\u4fe1\u606f\u586b\u9519", "\u5bf9\u5546\u54c1\u4e0d\u6ee1\u610f", "\u53d1\u8d27\u6162")
        /**
         * Selected reason index, kept across calls because it lives in the companion object; 0
         * means no choice yet.
         */
        private var currTag = 0
        /**
         * These lateinit views are set in onBind and reused by the helper methods below; reading
         * them before the first bind throws UninitializedPropertyAccessException.
         */
        private lateinit var tvList: ArrayList<TextView>
        private lateinit var cbList: ArrayList<ImageView>
        private lateinit var etInput: EditText
        private lateinit var blockList: View
        private lateinit var blockSelected: View
        private lateinit var tvTitle: TextView
        fun showDialog(activity: AppCompatActivity, listener: InputListener) {
            // Clears any selection left from a previous dialog, so confirming without a choice
            // sends reasonArr[0].
            currTag = 0
            CustomDialog.build(activity, R.layout.dialog_custom_refund_reason, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val btnCancel: Button = v.findViewById(com.quick.qymotor.R.id.btnCancel)
                    val btnConfirm: Button = v.findViewById(com.quick.qymotor.R.id.btnConfirm)
                    etInput = v.findViewById(com.quick.qymotor.R.id.et_input)
                    blockList = v.findViewById(R.id.blockList)
                    blockSelected = v.findViewById(R.id.blockSelected)
                    tvTitle = v.findViewById(com.quick.qymotor.R.id.tvTitle)

                    // Returning false for unspecified or send actions lets default handling run.
                    // Any other action is consumed unless its key event is Enter; a null event
                    // also counts as consumed, because null != KEYCODE_ENTER.
                    etInput.setOnEditorActionListener { _, actionId, event ->
                        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND) {
                            return@setOnEditorActionListener false
                        }
                        return@setOnEditorActionListener event?.keyCode != KeyEvent.KEYCODE_ENTER

                    }
                    val tvReason1: TextView = v.findViewById(R.id.tvReason1)
                    val tvReason2: TextView = v.findViewById(R.id.tvReason2)
                    val tvReason3: TextView = v.findViewById(R.id.tvReason3)
                    val tvReason4: TextView = v.findViewById(R.id.tvReason4)
                    val tvReason5: TextView = v.findViewById(R.id.tvReason5)
                    val cb1: ImageView = v.findViewById(R.id.cb1)
                    val cb2: ImageView = v.findViewById(R.id.cb2)
                    val cb3: ImageView = v.findViewById(R.id.cb3)
                    val cb4: ImageView = v.findViewById(R.id.cb4)
                    val cb5: ImageView = v.findViewById(R.id.cb5)
                    tvList = arrayListOf(tvReason1, tvReason2, tvReason3, tvReason4, tvReason5)
                    cbList = arrayListOf(cb1, cb2, cb3, cb4, cb5)
                    addClickListener(activity)

                    // Tapping the selected-reason area reopens the list and hides the text field.
                    // It disables itself until a new choice re-enables it in updateCheckboxState.
                    blockSelected.setOnClickListener {
                        blockList.visibility = View.VISIBLE
                        etInput.visibility = View.GONE
                        it.isEnabled = false
                    }
                    btnCancel.setOnClickListener {
                        dialog.doDismiss()
                    }

                    btnConfirm.setOnClickListener {
                        // Starts from the label of the current choice, which is empty if none was
                        // made.
                        var s = reasonArr[currTag]
                        val content = etInput.text
                        // An empty description blocks confirmation only while the text field is
                        // shown; the dialog stays open after the toast.
                        if (TextUtils.isEmpty(content) && etInput.visibility == View.VISIBLE) {
                            ToastUtils.showLong(activity, "\u8bf7\u63cf\u8ff0\u4e0d\u6ee1\u610f\u539f\u56e0")
                            return@setOnClickListener
                        }
                        // The typed text is appended after a separator string. For example, with
                        // currTag 4 and input "x", the result is reasonArr[4] + separator + "x".
                        if (!TextUtils.isEmpty(content) && etInput.visibility == View.VISIBLE) {
                            s += ("\uff0c" + content)
                        }
                        listener.onNext(s)
                        dialog.doDismiss()
                    }
                }

            })
                    .setAlign(CustomDialog.ALIGN.DEFAULT)
                    .setCancelable(false)
                    .show()
        }

        private fun addClickListener(activity: AppCompatActivity) {
            for (tv in tvList) {
                tv.setOnClickListener {
                    // Each row's view tag is parsed as an integer index into reasonArr; a
                    // non-numeric tag throws NumberFormatException, and an index above 5 would
                    // fail later in reasonArr[currTag].
                    currTag = it.tag.toString().toInt()
                    updateCheckboxState()
                }
            }
            for (cb in cbList) {
                cb.setOnClickListener {
                    currTag = it.tag.toString().toInt()
                    updateCheckboxState()
                }
            }

        }

        /**
         * Marks only the row whose tag equals currTag as checked and copies its label into the
         * title. It then collapses the list and shows the text field only when index 4 is chosen.
         */
        private fun updateCheckboxState() {
            blockSelected.isEnabled = true
            tvTitle.text = reasonArr[currTag]
            for (cb in cbList) {
                cb.setImageResource(if (currTag == cb.tag.toString().toInt()) R.mipmap.ic_v3_checked_on else R.mipmap.ic_v3_checked_normal_line)
            }
            blockList.visibility = View.GONE
            etInput.visibility = if (currTag == 4) View.VISIBLE else View.GONE
        }
    }
}
