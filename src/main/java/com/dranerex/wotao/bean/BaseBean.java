/*
 * Generic reply envelope: each reply class in this package extends it and fixes T to the type of
 * its data, while code and message stay common to all of them.
 */
package com.dranerex.wotao.bean;

/**
 * 服务器返回的公共部分：code为0表示成功，否则message说明原因；data是各接口自己的数据
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
