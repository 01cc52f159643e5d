/*
 * Static helpers that show a short Toast or an AlertDialog, with overloads that take either string
 * resource IDs or plain strings. Every helper builds its dialog or toast and shows it at once, and
 * returns nothing. A caller therefore cannot keep a reference to the dialog to dismiss it later.
 * The private constructor means the class is used only through these helpers. Dialogs need a
 * context that can host a window, such as an Activity; the toasts accept any context.
 */
package com.quick.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import com.quick.R

/**
 * 提示工具类
 */
class AlertUtil
/**
 * 防止产生实例对象
 */
private constructor()
{
    // @JvmStatic lets Java callers write AlertUtil.showShortToast(...) directly, without going
    // through the Companion.
    companion object
    {

        /**
         * 短Toast提示
         *
         * @param resId 提示消息
         */
        @JvmStatic
        fun showShortToast(context: Context, resId: Int)
        {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
        }

        /**
         * 短Toast提示
         *
         * @param message 提示消息
         */
        @JvmStatic
        fun showShortToast(context: Context, message: String)
        {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * 带有确定操作的AlertDialog
         *
         * @param resId    消息
         * @param listener 点击确定按钮监听
         */
        @JvmStatic
        fun showConfirmDialog(context: Context, resId: Int, listener: DialogInterface.OnClickListener)
        {
            // The button label is always the app's R.string.app_confirm; only the message comes
            // from the caller.
            AlertDialog.Builder(context)
                    .setMessage(resId)
                    .setPositiveButton(R.string.app_confirm, listener)
                    .show()
        }

        /**
         * 带有确定操作的AlertDialog
         *
         * @param text     消息
         * @param listener 点击确定按钮监听
         */
        @JvmStatic
        fun showConfirmDialog(context: Context, text: String, listener: DialogInterface.OnClickListener)
        {
            AlertDialog.Builder(context)
                    .setMessage(text)
                    .setPositiveButton(R.string.app_confirm, listener)
                    .show()
        }

        /**
         * 带有确定操作的AlertDialog
         *
         * @param text     消息
         * @param btnText  按钮文字
         * @param listener 点击按钮监听
         */
        @JvmStatic
        fun showConfirmDialog(context: Context, text: String, btnText: String, listener: DialogInterface.OnClickListener)
        {
            // The button label is whatever text the caller passes.
            AlertDialog.Builder(context)
                    .setMessage(text)
                    .setPositiveButton(btnText, listener)
                    .show()
        }

        /**
         * 自定义选择框
         *
         * @param text          内容
         * @param positiveText  确定按钮文字
         * @param negativeText  取消按钮文字
         * @param listener      监听器
         */
        @JvmStatic
        fun showChoiceDialog(context: Context, text: String, positiveText: String, negativeText: String, listener: DialogInterface.OnClickListener)
        {
            // One listener serves both buttons. It tells them apart by its which argument:
            // DialogInterface.BUTTON_POSITIVE for the positive button and BUTTON_NEGATIVE for the
            // negative one.
            AlertDialog.Builder(context)
                    .setMessage(text)
                    .setPositiveButton(positiveText, listener)
                    .setNegativeButton(negativeText, listener)
                    .show()
        }

        /**
         * 自定义选择框
         *
         * @param resId          内容资源ID
         * @param positiveResId  确定按钮资源ID
         * @param negativeResId  取消按钮资源ID
         * @param listener       监听器
         */
        @JvmStatic
        fun showChoiceDialog(context: Context, resId: Int, positiveResId: Int, negativeResId: Int, listener: DialogInterface.OnClickListener)
        {
            // This is the resource-ID form of the dialog above, with the same single listener for
            // both buttons.
            AlertDialog.Builder(context)
                    .setMessage(resId)
                    .setPositiveButton(positiveResId, listener)
                    .setNegativeButton(negativeResId, listener)
                    .show()
        }

        /**
         * 带自定义视图的对话框
         *
         * @param view     视图
         * @param listener 点击确定监听
         */
        @JvmStatic
        fun showDialogWithCustomView(context: Context, view: View, listener: DialogInterface.OnClickListener)
        {
            // The label comes from the platform's android.R.string.ok, not from app_confirm.
            // Closing the dialog with Back does not call the listener.
            AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, listener)
                    .show()
        }
    }
}
