/*
 * Singleton that shows a full-width bottom dialog with four fixed options and a cancel button.
 * show() inflates the layout, wires the buttons through addClickListener, then sizes and animates
 * the window before showing it. Each option dismisses the dialog and passes the entry at the
 * matching index of PopupSelectItem.getAILaboratoryTypes() to the listener, so that list needs at
 * least four entries. No state is kept between calls; every show() builds a fresh dialog and
 * binding.
 */
package com.quick.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.quick.R
import com.quick.databinding.BottomDialogTypeBinding
import com.quick.entity.PopupSelectItem

object BottomSelectTypeDialog {

    interface OnClickListener {
        fun onClick(item: PopupSelectItem)
    }

    @Suppress("DEPRECATION")
    fun show(context: Context, listener: OnClickListener?): Dialog {
        val currentDialog = Dialog(context, R.style.myDialog)
        val window = currentDialog.window

        val binding = BottomDialogTypeBinding.inflate(LayoutInflater.from(context))
        val realContent=binding.root
        // The lambdas capture this currentDialog, so each button dismisses the dialog it belongs
        // to.
        addClickListener(binding, currentDialog, listener)

        val lp = WindowManager.LayoutParams()
        lp.gravity = Gravity.BOTTOM
        lp.width = getScreenWidth(context)
        assert(window != null)
        window!!.setContentView(realContent, lp)
        window.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.shareDialog_style)
        }

        currentDialog.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            show()
        }
        return currentDialog
    }

    //添加点击监听
    private fun addClickListener(binding: BottomDialogTypeBinding, currentDialog: Dialog, listener: OnClickListener?) {
        binding.btnCancel.setOnClickListener {
            currentDialog.dismiss()
        }
        binding.option1.setOnClickListener {
            currentDialog.dismiss()
            // option1 to option4 map to indices 0 to 3 in order, e.g. tapping option3 delivers
            // getAILaboratoryTypes()[2]; the list is fetched again on each tap.
            listener?.onClick(PopupSelectItem.getAILaboratoryTypes()[0])
        }
        binding.option2.setOnClickListener {
            currentDialog.dismiss()
            listener?.onClick(PopupSelectItem.getAILaboratoryTypes()[1])
        }
        binding.option3.setOnClickListener {
            currentDialog.dismiss()
            listener?.onClick(PopupSelectItem.getAILaboratoryTypes()[2])
        }
        binding.option4.setOnClickListener {
            currentDialog.dismiss()
            listener?.onClick(PopupSelectItem.getAILaboratoryTypes()[3])
        }
    }

    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outSize = Point()
        wm.defaultDisplay.getSize(outSize)
        return outSize.x
    }
}
