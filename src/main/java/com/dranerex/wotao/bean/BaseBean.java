package com.dranerex.wotao.bean;

/**
 * 服务器返回的公共部分：code为0表示成功，否则message说明原因
 */
public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
