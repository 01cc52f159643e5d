package com.quick.test;

import android.content.Intent;
import android.os.Bundle;

import com.quick.qymotor.wxapi.WXEntryActivity;
import com.quick.qymotor.wxapi.WXHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

/** The WeChat app is absent here: this builds the answers it would send to the app's WXEntryActivity. */
public final class WeChatApp {
    private WeChatApp() {
    }

    /** The intent WeChat sends back after an authorisation: the SendAuth.Resp bundle plus the SDK's message checks. */
    public static Intent authAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "123123";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return answer(bundle, WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH);
    }

    /** The intent WeChat sends to the given entry activity: a response bundle plus the SDK's message checks. */
    public static Intent answer(Bundle bundle, Class<?> entry, int commandType) {
        String content = "weixin://sendresp?appid=" + WXHelper.APP_ID;
        int sdkVersion = 638058496;
        String sender = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra(ConstantsAPI.CONTENT, content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", sender);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, sender));
        intent.putExtra("_wxapi_command_type", commandType);
        return intent;
    }

}
