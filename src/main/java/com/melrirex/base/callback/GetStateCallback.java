/*
 * Reports a state lookup: success receives a BaseResponse wrapping BeanStateInfo, and failure
 * carries nothing.
 */
package com.melrirex.base.callback;

import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanStateInfo;

public interface GetStateCallback {
    void onGetStateSuccess(BaseResponse<BeanStateInfo> response);
    void onStateFailure();
}
