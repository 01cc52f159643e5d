/*
 * Wraps one WeChat SDK API object in a lazily created singleton and offers the app's WeChat
 * actions: opening WeChat, registering the app, paying, requesting login authorization, and
 * sharing an image, text or a web page. Each send first checks that WeChat is installed and
 * supports at least a fixed API level. If not, it shows the same toast and sends nothing. Requests
 * go out through sendReq, and their results come back later to WXEntryActivity, which handles them
 * through the same API object.
 */
package com.quick.qymotor.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.i9i9.util.ToastUtils;

import com.quick.app.App;
import com.quick.qymotor.R;
import com.quick.ui.main.MainActivity;
import com.quick.utils.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXHelper {
    public static final int THUMB_SIZE = 150;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String SECRET_KEY = "";

    private IWXAPI api;
    private static WXHelper instance = null;

    private WXHelper(Context context) {
        // The API is bound to APP_ID when it is created, and registerApp registers that same id
        // with WeChat.
        api = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    /**
     * Uses double-checked locking. The context from the first call creates the API, and contexts
     * passed on later calls are ignored.
     */
    public static WXHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WXHelper.class) {
                if (instance == null)
                    instance = new WXHelper(context);
            }
        }
        return instance;
    }

    public void openWXApp() {
        api.openWXApp();
    }

    public IWXAPI getWXAPI() {
        return api;
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean registerApp() {
        return api.registerApp(APP_ID);
    }

    public boolean isSupportAPI() {
        // Compares the API level of the installed WeChat with a fixed minimum. A lower level makes
        // every send method below fall back to the toast.
        return api.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * The PayReq is sent as given, so its fields must already be filled in. The result arrives in
     * WXEntryActivity as a pay-type response and becomes a success or failure event.
     */
    public void pay(PayReq payReq) {
        if (isWXAppInstalled() && isSupportAPI()) {
            api.sendReq(payReq);
        } else {
            ToastUtils.showShort(App.getApplication(), "该版本微信不支持或没有安装微信");
        }
    }

    //  微信登录
    public void auth(String state) {
        // state is returned by WeChat with the response, and the scope asks for the user's profile
        // information. A granted code comes back through WXEntryActivity as a WeChatCodeEvent.
        if (isWXAppInstalled() && isSupportAPI()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = state;
            api.sendReq(req);
        } else {
            ToastUtils.showShort(App.getApplication(), "该版本微信不支持或没有安装微信");
        }
    }

    /**
     * The caller's bitmap is recycled once a separate thumbnail has been made, so callers must not
     * draw or reuse it after this call.
     */
    public void shareImage(Bitmap bitmap, int scene) {
        if (isWXAppInstalled() && isSupportAPI()) {
            //初始化一个 WXImageObject 对象
            WXImageObject imageObject = new WXImageObject(bitmap);
            //初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // 设置缩略图
            double width = bitmap.getWidth();
            double height = bitmap.getHeight();
            // The thumbnail is fixed at 150 pixels wide, and its height is scaled to keep the
            // aspect ratio. For example, a 1080x1920 image gives 1920/1080*150 = 266.67, which is
            // truncated to 150x266.
            double thumbHeight = height / width * THUMB_SIZE;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, (int) thumbHeight, true);
            // createScaledBitmap may hand back the source itself, which is still needed for the thumbnail
            if (thumbBmp != bitmap && !bitmap.isRecycled())
                bitmap.recycle();
            msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);  //设置缩略图
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond timestamp makes each transaction id distinct, and the prefix marks
            // the kind of message.
            req.transaction = "img" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = scene; //表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
            //调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            ToastUtils.showShort(App.getApplication(), "该版本微信不支持或没有安装微信");
        }
    }

    public void shareText(String text, int scene) {
        if (isWXAppInstalled() && isSupportAPI()) {
            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            // The same text fills both the text object and the message description.
            msg.description = text;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "text" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = scene; //表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
            api.sendReq(req);
        } else {
            ToastUtils.showShort(App.getApplication(), "该版本微信不支持或没有安装微信");
        }
    }

    /**
     * shareUrl, shareInviteUrl and shareActUrl build the same web-page message, with the same
     * checks and the same send. They differ only in their fixed title, description and thumbnail.
     */
    public void shareUrl(Context context, String webPage, int scene) {
        if (isWXAppInstalled() && isSupportAPI()) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webPage;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = "摩托小E";
            msg.description = "位置分享";
            //设置缩略图
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
            msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);  //设置缩略图
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = scene; //表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
            //调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            ToastUtils.showShort(App.getApplication(), "该版本微信不支持或没有安装微信");
        }
    }

    public void shareInviteUrl(Context context, String webPage, int scene) {
        if (isWXAppInstalled() && isSupportAPI()) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webPage;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            // The title and description are fixed invitation text, so every invite share looks the
            // same, whatever page is shared.
            msg.title = "摩小凯,“丢了送新车”";
            msg.description = "专为中小排量车主定制\n" +
                    "新品体验直降200，仅需399/年起";
            //设置缩略图
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
            msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);  //设置缩略图
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = scene; //表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
            //调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            ToastUtils.showShort(App.getApplication(), "该版本微信不支持或没有安装微信");
        }
    }

    public void shareActUrl(Context context, String webPage, int scene) {
        if (isWXAppInstalled() && isSupportAPI()) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webPage;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = "骑行拯救世界";
            // The description depends on MainActivity's isActing flag at the moment of sharing:
            // one text while it is active and another otherwise.
            if (MainActivity.Companion.isActing()){
                msg.description = "神秘特工任务等你来战";
            } else {
                msg.description = "神秘特工任务圆满完成";
            }
            //设置缩略图
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_motor_share);
            msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);  //设置缩略图
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = scene; //表示发送给朋友圈  WXSceneTimeline  表示发送给朋友  WXSceneSession
            //调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            ToastUtils.showShort(App.getApplication(), "该版本微信不支持或没有安装微信");
        }
    }

    public void checkAccessToken(String accessToken, String openID) {
    }

    public void getAccessToken(String code) {
    }

    public void refreshAccessToken(String refresh_token) {
    }

}
