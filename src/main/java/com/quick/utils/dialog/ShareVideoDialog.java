/*
 * Shows a full-width share sheet anchored to the bottom of the screen, with one cancel button and
 * three save buttons. Two of the save buttons record a local video file in the media store, show a
 * hint toast and then call openWXApp. The third only saves and confirms with a toast. Each save
 * runs through saveVideo, which checks that the file exists, then saveFile, which inserts a row
 * built by getVideoContentValues and broadcasts a media-scan intent. Every button runs the
 * optional callback and dismisses the dialog.
 */
package com.quick.utils.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.i9i9.util.ToastUtils;

import com.quick.R;
import com.quick.qymotor.wxapi.WXHelper;
import com.quick.utils.AlertUtil;

import java.io.File;

public class ShareVideoDialog {

    /**
     * Runs after any of the four buttons is tapped, whether or not the save worked. It is not run
     * when the dialog closes through the back key or an outside touch.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * maskUrl is used as a local file path, not a URL, because saveVideo wraps it in a File. The
     * returned dialog is already showing, so the caller only needs it to dismiss it later.
     */
    public static Dialog show(Context context,int theme,String maskUrl, OnClickListener callback) {
        Dialog dialog = new Dialog(context, theme);
        Window window = dialog.getWindow();

       LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the only layout params are the ones passed to setContentView
        // below.
        View rootView = inflater.inflate(R.layout.share_dialog_v2, null);
        View tvCancel = rootView.findViewById(R.id.cancel);
        View ivWechat =  rootView.findViewById(R.id.iv_wechat);
        View ivCircle =  rootView.findViewById(R.id.iv_circle);
        View ivLocal =  rootView.findViewById(R.id.iv_local);

        // Cancel dismisses before running the callback, while the three save buttons run the
        // callback first and dismiss after.
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) callback.onClick();
        });

        ivWechat.setOnClickListener(v -> {
            // openWXApp runs only when the file exists. On a missing file saveVideo has already
            // shown its failure toast, and the callback below still fires.
            if(saveVideo(context,maskUrl)){
                ToastUtils.showLong(context,
                        "请在微信内选择视频发送给好友");
                WXHelper.getInstance(context).openWXApp();
            }
            if (callback != null) callback.onClick();
            dialog.dismiss();
        });

        ivCircle.setOnClickListener(v -> {
            if(saveVideo(context,maskUrl)){
                ToastUtils.showLong(context,
                        "请在微信内选择视频发布朋友圈");
                WXHelper.getInstance(context).openWXApp();
            }
            if (callback != null) callback.onClick();
            dialog.dismiss();
        });

        ivLocal.setOnClickListener(v -> {
            if(saveVideo(context,maskUrl)){
                AlertUtil.showShortToast(context,"保存成功");
            }
            if (callback != null) callback.onClick();
            dialog.dismiss();
        });

        // Width is set to the display width in pixels so the sheet spans the screen, and gravity
        // pins it to the bottom edge.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.BOTTOM; //底部
        layoutParams.width = getScreenWidth(context);
        window.setContentView(rootView, layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shareDialog_style);
        dialog.setCanceledOnTouchOutside(true);//点击窗口之外取消dialog显示
        dialog.setCancelable(true); //设置返回键取消dialog显示
        dialog.show();
        return dialog;
    }

    /**
     * Returns true as soon as the file exists and saveFile has run. Otherwise it returns false
     * after showing the failure toast.
     */
    private static boolean saveVideo(Context context, String videoFilePath) {
        File file = new File(videoFilePath);
        if (file.exists()) {
            saveFile(context,file);
            return true;
        } else {
            AlertUtil.showShortToast(context,"视频保存失败");
        }
        return false;
    }


    /**
     * The row is stamped with the current time, and the resulting Uri is sent with the
     * media-scanner action so media apps pick up the file.
     */
    private static void saveFile(Context context,File file) {
        ContentResolver localContentResolver = context.getContentResolver();
        // Milliseconds since the epoch. getVideoContentValues keeps this value for datetaken and
        // divides it by 1000 for the seconds columns, so 5250 ms becomes 5 s.
        long l = System.currentTimeMillis();
        ContentValues localContentValues = getVideoContentValues(file, l);
        Uri localUri = localContentResolver
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));
    }


    /**
     * Title and display name are both the file name. The MIME type is always video/mp4, whatever
     * the extension. The date columns share one time, taken in milliseconds and added/modified in
     * seconds, and the size is read when
     * this runs.
     */
    private static ContentValues getVideoContentValues(File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "video/mp4");
        localContentValues.put("datetaken", paramLong);
        localContentValues.put("date_modified", paramLong / 1000);
        localContentValues.put("date_added", paramLong / 1000);
        // The row points at the file where it already lives; this code copies nothing.
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", paramFile.length());
        return localContentValues;
    }


    /**
     * Width in pixels that the default display reports for its current orientation.
     */
    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

}
