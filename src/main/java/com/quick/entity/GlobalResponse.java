package com.quick.entity;

/**
 * Whole answer of the calls that only report a flag (mall order cancel/refund, admin check...):
 * the server's code and message, and the flag itself in data.
 */
public class GlobalResponse {
    private int code;
    private String msg;
    private boolean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    /**
     * The call went through when the server answers code 200 (the app's codeResponseOK).
     */
    public boolean respSuccess() {
        return code == 200;
    }
}
