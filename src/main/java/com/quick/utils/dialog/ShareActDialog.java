/*
 * Shows a bottom sheet with three actions on a link: share through WXHelper.shareActUrl with
 * target 0 from the friend view or 1 from the zone view, or copy the URL. Each action runs the
 * same order: perform it, notify the no-argument callback, then dismiss.
 */
package com.quick.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.i9i9.util.Utils;

import com.quick.R;
import com.quick.qymotor.wxapi.WXHelper;

public class ShareActDialog {

  public static void show(Context context,
      int theme,
      String url,
      OnClickListener onClickListener) {
    Dialog dialog = new Dialog(context, theme);
    Window window = dialog.getWindow();
    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_act, null);
    View tvWeChatFriend = contentView.findViewById(R.id.tvWeChatFriend);
    View tvWeChatZone = contentView.findViewById(R.id.tvWeChatZone);
    View tvUrl = contentView.findViewById(R.id.tvUrl);

    tvWeChatFriend.setOnClickListener(v -> {
      WXHelper.getInstance(context).shareActUrl(context, url, 0);
      if (onClickListener != null) {
        onClickListener.onClick();
      }
      dialog.dismiss();
    });
    tvWeChatZone.setOnClickListener(v -> {
      WXHelper.getInstance(context).shareActUrl(context, url, 1);
      if (onClickListener != null) {
        onClickListener.onClick();
      }
      dialog.dismiss();
    });
    tvUrl.setOnClickListener(v -> {
      // Copies url to the clipboard via Utils, showing the given toast text.
      Utils.copyText(context, url, "复制成功，快分享给机友吧");
      if (onClickListener != null) {
        onClickListener.onClick();
      }
      dialog.dismiss();
    });

    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.gravity = Gravity.BOTTOM;
    params.width = getScreenWidth(context);
    // Full display width with a fixed 110dp height.
    params.height = Utils.dip2px(context, 110);
    window.setContentView(contentView, params);

    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.shareDialog_style);

    // Unlike the mall dialogs, back presses and outside taps close this sheet, and those paths
    // never call onClickListener.
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.show();
  }

  /**
   * Display.getSize reports the app-usable size, which can exclude system bars.
   */
  private static int getScreenWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Point outSize = new Point();
    wm.getDefaultDisplay().getSize(outSize);
    return outSize.x;
  }

  /**
   * Tells the caller that an action was chosen; it carries nothing about which one.
   */
  public interface OnClickListener {
    void onClick();
  }
}
