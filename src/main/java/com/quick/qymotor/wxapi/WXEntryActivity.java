/*
 * Receives callbacks from the WeChat SDK, turns them into app events or toasts, and then closes
 * itself. On creation and on every new intent, it hands the intent to the shared API object from
 * WXHelper, which calls back onReq or onResp. A payment result becomes a success or failure event
 * on the default EventBus. A granted login posts its authorization code as a WeChatCodeEvent. A
 * cancelled or denied login, or a failed share, shows a toast.
 */
package com.quick.qymotor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.i9i9.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quick.event.WeChatCodeEvent;
import com.quick.utils.pay.wechat.WeChatPayFailedEvent;
import com.quick.utils.pay.wechat.WeChatPaySuccessEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The response type reported by the SDK is compared with these values to decide how each
     * result is routed.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final int RETURN_MSG_TYPE_PAY = 5;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API comes from the WXHelper singleton, so the object bound to the app id that sent
        // the request is the one that handles the reply.
        api = WXHelper.getInstance(this).getWXAPI();
        api.handleIntent(getIntent(), this);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback intent when this activity
        // instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("sss", "onReq: " + baseReq.toString());
        // Requests that start from WeChat are only logged, and the activity closes without acting
        // on them.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("s", "onResp: " + baseResp.getType());
        // OK maps to a success event, while user cancel and communication error both map to a
        // failure event. Any other error code posts nothing, so payment listeners receive no event
        // for it.
        if (baseResp.getType() == RETURN_MSG_TYPE_PAY) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post(new WeChatPaySuccessEvent());
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new WeChatPayFailedEvent());
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    EventBus.getDefault().post(new WeChatPayFailedEvent());
                    break;
                default:
                    break;
            }
        } else if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
            //登录回调
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    String code = ((SendAuth.Resp) baseResp).code;
                    EventBus.getDefault().post(new WeChatCodeEvent(code));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort(this, "登录已取消");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showShort(this, "登录已拒绝");
                    //用户拒绝
                    break;
                default:
                    break;
            }
        } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            //分享回调
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ToastUtils.showShort(this, "分享失败");
                    break;
                default:
                    break;
            }
        }
        // Every path ends here, so the activity closes after each callback, whether or not it was
        // handled.
        finish();
    }
}
