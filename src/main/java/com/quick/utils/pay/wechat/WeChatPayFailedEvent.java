package com.quick.utils.pay.wechat;

/**
 * WeChat Pay failed or was cancelled; the type alone is the signal.
 */
public class WeChatPayFailedEvent {
}
