// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog_v3:dialog 3.x), which no registry
// serves: the base of its dialogs. Each show() opens a real android Dialog on the given
// AppCompatActivity with the view the subclass makes, on the main thread whichever thread asks;
// doDismiss() closes it, isShow() tells whether it is open, and the dismiss listener is called
// whenever it closes.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.kongzue.dialog.interfaces.OnDismissListener;

public abstract class BaseDialog {

    protected final AppCompatActivity context;
    protected Dialog dialog;
    protected boolean cancelable = true;
    protected OnDismissListener onDismissListener;

    protected BaseDialog(AppCompatActivity context) {
        this.context = context;
    }

    /** Makes the content of a newly opened dialog. */
    protected abstract View createView(Dialog dialog);

    protected int gravity() {
        return Gravity.CENTER;
    }

    protected int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BaseDialog show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (isShow() || context == null || context.isFinishing()) return this;
        final AppCompatDialog d = new AppCompatDialog(context);
        d.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = d;
        d.setContentView(createView(d));
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        d.setOnDismissListener(di -> {
            if (dialog == di) dialog = null;
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity());
            window.setLayout(width(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        d.show();
        return this;
    }

    public void doDismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public BaseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    protected int screenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    protected boolean dark() {
        return DialogSettings.theme == DialogSettings.THEME.DARK;
    }
}
