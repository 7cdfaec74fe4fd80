/*
 * Reports a token request: success receives a BaseResponse wrapping BeanToken, and failure carries
 * nothing.
 */
package com.melrirex.base.callback;

import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanToken;

public interface GetTokenCallback {
    void onGetTokenSuccess(BaseResponse<BeanToken> response);
    void onGetTokenFailure();
}
