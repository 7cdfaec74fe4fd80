package com.melrirex.networklib.networkBean;

/**
 * 接口返回的通用结构：errCode 为 "0" 表示成功，data 为业务数据
 */
public class BaseResponseBean<T> {
    private String errCode;
    private String errMsg;
    private T data;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }
}
