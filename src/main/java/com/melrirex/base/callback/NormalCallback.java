/*
 * Success delivers a BaseResponse of String, and failure delivers only a message.
 */
package com.melrirex.base.callback;

import com.melrirex.base.network.BaseResponse;

public interface NormalCallback {
    void onSuccess(BaseResponse<String> result);
    void onFailure(String msg);
}
