/*
 * Generic reply envelope filled by Gson; T is fixed per call through a TypeToken, and toString
 * prints all three fields.
 */
package com.melrirex.base.network;

/**
 * 云端接口的统一返回：errCode 为 "0" 表示成功
 */
public class BaseResponse<T> {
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

    @Override
    public String toString() {
        return "BaseResponse{errCode='" + errCode + "', errMsg='" + errMsg + "', data=" + data + "}";
    }
}
