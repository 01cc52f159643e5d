/*
 * Shows a cancelable bottom sheet with five actions on a bitmap. Besides cancel, it can share
 * through WXHelper.shareImage with target 0 or 1, save to local storage, or save and hand the file
 * to the system share sheet. Each action ends by calling the no-argument callback and dismissing;
 * cancel dismisses first. The Dialog is returned, already showing, so the caller can close it.
 */
package com.quick.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quick.R;
import com.quick.qymotor.wxapi.WXHelper;
import com.quick.utils.AlertUtil;
import com.quick.utils.ConvertUtils;
import com.quick.utils.SystemShareUtils;

import java.io.File;

public class ShareDialog {

  public static Dialog show(Context context,
      int theme,
      Bitmap bitmap,
      OnClickListener onClickListener) {
    Dialog dialog = new Dialog(context, theme);
    Window window = dialog.getWindow();
    View contentView = LayoutInflater.from(context).inflate(R.layout.share_dialog_v2, null);
    View cancel = contentView.findViewById(R.id.cancel);
    View iv_wechat = contentView.findViewById(R.id.iv_wechat);
    View iv_circle = contentView.findViewById(R.id.iv_circle);
    View iv_local = contentView.findViewById(R.id.iv_local);
    View tv_system = contentView.findViewById(R.id.tv_system);

    // Cancel also fires the callback, so callers cannot tell it apart from a completed action.
    cancel.setOnClickListener(v -> {
      dialog.dismiss();
      if (onClickListener != null) {
        onClickListener.onClick();
      }
    });
    iv_wechat.setOnClickListener(v -> {
      WXHelper.getInstance(context).shareImage(bitmap, 0);
      if (onClickListener != null) {
        onClickListener.onClick();
      }
      dialog.dismiss();
    });
    iv_circle.setOnClickListener(v -> {
      WXHelper.getInstance(context).shareImage(bitmap, 1);
      if (onClickListener != null) {
        onClickListener.onClick();
      }
      dialog.dismiss();
    });
    iv_local.setOnClickListener(v -> {
      // save2Local returns the saved File or null; the toast reports which, and the callback fires
      // either way.
      File savePath = ConvertUtils.save2Local(context, bitmap);
      if (savePath != null) {
        AlertUtil.showShortToast(context, "保存成功");
      } else {
        AlertUtil.showShortToast(context, "保存失败，请重试");
      }

      if (onClickListener != null) {
        onClickListener.onClick();
      }
      dialog.dismiss();
    });
    tv_system.setOnClickListener(v -> {
      // The bitmap is saved again on every tap before sharing.
      File savePath = ConvertUtils.save2Local(context, bitmap);
      if (savePath != null) {
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
          uri = Uri.fromFile(savePath);
        } else {
          // The authority is the package name, which must match a provider declared in the
          // manifest, or getUriForFile throws IllegalArgumentException.
          uri = FileProvider.getUriForFile(context,
              context.getApplicationContext().getPackageName(),
              savePath);
        }
        SystemShareUtils.shareImage(context, uri);
      } else {
        AlertUtil.showShortToast(context, "未知错误，请重试");
      }
      if (onClickListener != null) {
        onClickListener.onClick();
      }
      dialog.dismiss();
    });

    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.gravity = Gravity.BOTTOM;
    // Height is left at the params default, so the layout decides it.
    params.width = getScreenWidth(context);
    window.setContentView(contentView, params);

    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.shareDialog_style);

    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.show();
    return dialog;
  }

  private static int getScreenWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Point outSize = new Point();
    wm.getDefaultDisplay().getSize(outSize);
    return outSize.x;
  }

  public interface OnClickListener {
    void onClick();
  }
}
