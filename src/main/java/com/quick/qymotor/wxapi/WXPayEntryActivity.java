/*
 * Activity that the WeChat SDK opens with a payment answer. onCreate and onNewIntent hand the
 * intent to the IWXAPI from WXHelper, which calls back onReq or onResp. onResp turns a pay answer
 * into a success or failure event, and both callbacks finish the activity.
 */
package com.quick.qymotor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quick.utils.pay.wechat.WeChatPayFailedEvent;
import com.quick.utils.pay.wechat.WeChatPaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat Pay answer and closes; the result reaches the paying screen through EventBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXHelper.getInstance(this).getWXAPI();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current before the reused activity handles the new answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, including a user cancel, posts the failure event;
            // answers of other types post nothing.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WeChatPaySuccessEvent());
            } else {
                EventBus.getDefault().post(new WeChatPayFailedEvent());
            }
        }
        finish();
    }
}
