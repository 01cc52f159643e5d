package com.quick.utils.pay.wechat;

/**
 * WeChat Pay answered success; the type alone is the signal.
 */
public class WeChatPaySuccessEvent {
}
