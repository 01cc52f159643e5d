/*
 * Shows a non-cancelable dialog with a phone number, laid out at full screen width and anchored to
 * the window bottom. Tapping the number dismisses the dialog, then passes the click, with that
 * TextView, to the caller's listener. The cancel view only dismisses.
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

import com.quick.R;
import com.quick.utils.DisplayUtil;

public class MallContactTraderDialog {

  public static void show(Context context, int theme, String phone, View.OnClickListener listener) {
    Dialog dialog = new Dialog(context, theme);
    Window window = dialog.getWindow();

    View contentView =
        LayoutInflater.from(context).inflate(R.layout.dialog_mall_contact_trader, null);
    final TextView mTvPhoneNum = contentView.findViewById(R.id.tv_phone_num);
    mTvPhoneNum.setText(phone);
    contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) dialog.dismiss();
      }
    });
    mTvPhoneNum.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) dialog.dismiss();
        if (listener != null) listener.onClick(v);
      }
    });
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.gravity = Gravity.CENTER;
    // Screen width in pixels from DisplayUtil, so the content spans the whole display.
    params.width = DisplayUtil.getScreenWidth(context);
    window.setContentView(contentView, params);

    // Window gravity overrides the CENTER set in params and places the dialog at the bottom.
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.shareDialog_style);

    // Back presses and outside taps are ignored, so only the two views can close it.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
  }
}
