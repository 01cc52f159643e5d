/*
 * Pairs each server error code with the message to show the user when it occurs.
 */
package com.quick.network;

public enum ErrorCode {
    UserSessionExpired(262033, "登录过期，或其他设备已登录当前账号，若非企业人员登录，请尽快修改密码"),
    ServerError(500, "系统服务异常，请稍后重试");
    public int code;
    public String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
