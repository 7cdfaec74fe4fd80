package com.melrirex.networklib.networkBean;

import com.melrirex.base.network.BaseResponse;

/**
 * 接口返回的通用结构：errCode 为 "0" 表示成功，data 为业务数据 (the same as base's BaseResponse)
 */
public class BaseResponseBean<T> extends BaseResponse<T> {
}
