/*
 * Shows a centered, non-cancelable confirmation dialog with a message and two buttons; two
 * overloads share one layout. Either button dismisses the dialog. The long form sets the button
 * labels and uses opposite to choose which button reaches the listener. The short form keeps the
 * layout's labels and always reports the submit button.
 */
package com.quick.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.i9i9.util.Utils;

import com.quick.R;
import com.quick.utils.DisplayUtil;

public class MallOrderDialog {
  public static void show(Context context,
      int theme,
      String text,
      String cancelString,
      String submitString,
      boolean opposite,
      View.OnClickListener listener) {
    Dialog dialog = new Dialog(context, theme);
    Window window = dialog.getWindow();
    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_mall_order, null);
    TextView mTvText = contentView.findViewById(R.id.tv_info);
    mTvText.setText(text);
    TextView mTvCancel = contentView.findViewById(R.id.tv_cancel);
    TextView mTvSubmit = contentView.findViewById(R.id.tv_submit);
    mTvCancel.setText(cancelString);
    mTvSubmit.setText(submitString);
    mTvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed before the callback, so the listener sees it already closing.
        if (dialog != null) dialog.dismiss();
        if (opposite) {
          if (listener != null) listener.onClick(v);
        }
      }
    });
    mTvSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) dialog.dismiss();
        if (!opposite) {
          if (listener != null) listener.onClick(v);
        }
      }
    });
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.gravity = Gravity.CENTER;
    // Width is the screen width less 110dp converted to pixels, with a fixed 134dp height.
    params.width = DisplayUtil.getScreenWidth(context) - Utils.dip2px(context, 110);
    params.height = Utils.dip2px(context, 134);
    window.setContentView(contentView, params);

    window.setGravity(Gravity.CENTER);
    window.setWindowAnimations(R.style.shareDialog_style);

    // Neither back nor an outside tap closes it, so a button tap is the only way out.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * Short form: cancel just dismisses, while submit dismisses and calls the listener with the
   * submit view.
   */
  public static void show(Context context, int theme, String text, View.OnClickListener listener) {
    Dialog dialog = new Dialog(context, theme);
    Window window = dialog.getWindow();
    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_mall_order, null);
    TextView mTvText = contentView.findViewById(R.id.tv_info);
    mTvText.setText(text);
    TextView mTvCancel = contentView.findViewById(R.id.tv_cancel);
    TextView mTvSubmit = contentView.findViewById(R.id.tv_submit);
    mTvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) dialog.dismiss();
      }
    });
    mTvSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) dialog.dismiss();
        if (listener != null) listener.onClick(v);
      }
    });
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.gravity = Gravity.CENTER;
    // Narrower than the long form: screen width less 154dp.
    params.width = DisplayUtil.getScreenWidth(context) - Utils.dip2px(context, 154);
    params.height = Utils.dip2px(context, 134);
    window.setContentView(contentView, params);

    window.setGravity(Gravity.CENTER);
    window.setWindowAnimations(R.style.shareDialog_style);

    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
  }
}
