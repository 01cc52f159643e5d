// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog_v3:dialog 3.x), which no registry
// serves: a message box with a title, a message, an OK button and an optional cancel button
// (layout kongzue_dialog_message). A button calls its listener; unless the listener returns true,
// the dialog then closes.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.quick.R;

public class MessageDialog extends BaseDialog {

    private CharSequence title;
    private CharSequence message;
    private CharSequence okButton = "确定";
    private CharSequence cancelButton;
    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;
    private View content;

    private MessageDialog(AppCompatActivity context) {
        super(context);
    }

    public static MessageDialog build(AppCompatActivity context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okButton) {
        return show(context, title, message, okButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okButton, CharSequence cancelButton) {
        MessageDialog d = new MessageDialog(context);
        d.title = title;
        d.message = message;
        d.okButton = okButton;
        d.cancelButton = cancelButton;
        d.show();
        return d;
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        refresh();
        return this;
    }

    public CharSequence getTitle() {
        return title;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        refresh();
        return this;
    }

    public CharSequence getMessage() {
        return message;
    }

    public MessageDialog setOkButton(CharSequence okButton) {
        this.okButton = okButton;
        refresh();
        return this;
    }

    public MessageDialog setCancelButton(CharSequence cancelButton) {
        this.cancelButton = cancelButton;
        refresh();
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
        return this;
    }

    @Override
    public MessageDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public MessageDialog show() {
        super.show();
        return this;
    }

    @Override
    protected int width() {
        return screenWidth() * 4 / 5;
    }

    @Override
    protected View createView(Dialog dialog) {
        // Only DialogSettings.theme is read and DialogSettings.style is ignored, so every message
        // box uses the kongzue_dialog_message layout. The library draws a differently styled
        // dialog for each style setting.
        content = LayoutInflater.from(dialog.getContext()).inflate(R.layout.kongzue_dialog_message, null);
        if (dark()) {
            content.setBackgroundColor(0xFF333333);
            ((TextView) content.findViewById(R.id.kongzue_title)).setTextColor(Color.WHITE);
            ((TextView) content.findViewById(R.id.kongzue_message)).setTextColor(0xFFDDDDDD);
        }
        content.findViewById(R.id.kongzue_ok).setOnClickListener(v -> click(onOkButtonClickListener, v));
        content.findViewById(R.id.kongzue_cancel).setOnClickListener(v -> click(onCancelButtonClickListener, v));
        refresh();
        return content;
    }

    private void click(OnDialogButtonClickListener listener, View v) {
        if (listener == null || !listener.onClick(this, v)) doDismiss();
    }

    private void refresh() {
        if (content == null) return;
        bind(R.id.kongzue_title, title);
        bind(R.id.kongzue_message, message);
        bind(R.id.kongzue_ok, okButton);
        bind(R.id.kongzue_cancel, cancelButton);
    }

    private void bind(int id, CharSequence text) {
        TextView view = content.findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
