/*
 * Shows a non-cancelable refund-reason dialog in which the user picks one of five reason rows and,
 * for the last reason only, must also type a description; the final text goes to
 * InputListener.onNext. showDialog resets the selection, binds the layout's views into companion
 * fields, and wires the click handlers. Those fields and currTag are shared by every dialog opened
 * from this class, so each bind overwrites the previous one's views. Row and checkbox clicks go
 * through updateCheckboxState, which is the only place the input field is shown.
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
import com.quick.qymotor.R

class LocalRefundReasonDialog {
    companion object {
        /**
         * Assigned in onBind on every showDialog call; touching these fields before the first bind
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var etInput: EditText
        private lateinit var tvList: ArrayList<TextView>
        private lateinit var cbList: ArrayList<ImageView>
        private lateinit var blockSelected: View
        private lateinit var tvTitle: TextView
        private lateinit var blockList: View
        /**
         * Index into reasonArr; 0 means nothing chosen yet.
         */
        private var currTag: Int = 0
        /**
         * Indexed by currTag, which is parsed from the view tags, so every tag must be a valid
         * index here.
         */
        private val reasonArr: ArrayList<String> = arrayListOf(
            "",
            "有效期内无时间去核销",
            "选错经销商",
            "价格太贵",
            "暂时不需要",
            "其他"
        )

        fun showDialog(
            activity: AppCompatActivity,
            listener: InputListener,
        ) {
            // Clears any selection left over from an earlier dialog, because currTag lives in the
            // companion.
            currTag = 0
            CustomDialog.build(activity, R.layout.dialog_custom_refund_reason_local, object :
                CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val btnCancel = v.findViewById<Button>(R.id.btnCancel)
                    btnCancel.setOnClickListener {
                        dialog.doDismiss()
                    }
                    val btnConfirm = v.findViewById<Button>(R.id.btnConfirm)
                    etInput = v.findViewById<EditText>(R.id.et_input)
                    // Unspecified and send actions pass through; other actions are consumed unless triggered by Enter
                    etInput.setOnEditorActionListener { _, actionId, event ->
                        if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEND) {
                            false
                        } else {
                            event?.keyCode != KeyEvent.KEYCODE_ENTER
                        }
                    }
                    blockList = v.findViewById<View>(R.id.blockList)
                    blockSelected = v.findViewById<View>(R.id.blockSelected)
                    tvTitle = v.findViewById<TextView>(R.id.tvTitle)
                    val tv1 = v.findViewById<TextView>(R.id.tvReason1)
                    val tv2 = v.findViewById<TextView>(R.id.tvReason2)
                    val tv3 = v.findViewById<TextView>(R.id.tvReason3)
                    val tv4 = v.findViewById<TextView>(R.id.tvReason4)
                    val tv5 = v.findViewById<TextView>(R.id.tvReason5)
                    val cb1 = v.findViewById<ImageView>(R.id.cb1)
                    val cb2 = v.findViewById<ImageView>(R.id.cb2)
                    val cb3 = v.findViewById<ImageView>(R.id.cb3)
                    val cb4 = v.findViewById<ImageView>(R.id.cb4)
                    val cb5 = v.findViewById<ImageView>(R.id.cb5)
                    // These lists must be filled before addClickListener runs, because it iterates
                    // over them.
                    tvList = arrayListOf(tv1, tv2, tv3, tv4, tv5)
                    cbList = arrayListOf(cb1, cb2, cb3, cb4, cb5)
                    addClickListener(activity)
                    // Tapping the selected-reason block reopens the list and hides the input. It
                    // also disables the block until a new pick re-enables it in
                    // updateCheckboxState.
                    blockSelected.setOnClickListener {
                        blockList.visibility = View.VISIBLE
                        etInput.visibility = View.GONE
                        blockSelected.isEnabled = false
                    }


                    // With no pick, reasonArr[0] is passed unchanged.
                    btnConfirm.setOnClickListener {
                        var inputResult: String = reasonArr[currTag]
                        val result = etInput.text
                        // An empty description is rejected only while the input is visible (the
                        // last reason); a toast is shown and the dialog stays open.
                        if (TextUtils.isEmpty(result)) {
                            if (etInput.visibility == View.VISIBLE) {
                                ToastUtils.showLong(activity, "请描述原因")
                                return@setOnClickListener
                            }
                        }
                        // Typed text is appended only when the input is visible, so text left in a
                        // hidden field is ignored. For example, with currTag 5 and input "abc",
                        // the result is reasonArr[5] + "，abc".
                        if (!TextUtils.isEmpty(result)) {
                            if (etInput.visibility == View.VISIBLE) {
                                inputResult = "${inputResult}，${result}"
                            }
                        }
                        listener.onNext(inputResult)
                        dialog.doDismiss()
                    }
                }
            })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show()
        }

        /**
         * Rows and checkboxes share one handler: the tapped view's tag becomes currTag. A
         * non-numeric tag throws NumberFormatException.
         */
        private fun addClickListener(activity: AppCompatActivity) {
            tvList.forEach {
                it.setOnClickListener { v ->
                    currTag = v.tag.toString().toInt()
                    updateCheckboxState()
                }
            }
            cbList.forEach {
                it.setOnClickListener { v ->
                    currTag = v.tag.toString().toInt()
                    updateCheckboxState()
                }
            }

        }

        /**
         * Re-enables the selected block, shows the chosen reason as the title, and ticks only the
         * checkbox whose tag equals currTag. It then collapses the list.
         */
        private fun updateCheckboxState() {
            blockSelected.isEnabled = true
            tvTitle.text = reasonArr[currTag]
            cbList.forEach {
                it.setImageResource(
                    if (currTag == it.tag.toString().toInt())
                        R.mipmap.ic_v3_checked_on
                    else
                        R.mipmap.ic_v3_checked_normal_line
                )
            }

            blockList.visibility = View.GONE
            // Only index 5 opens the description field; any other pick hides it.
            etInput.visibility = if (currTag == 5) View.VISIBLE else View.GONE
        }
    }
}
