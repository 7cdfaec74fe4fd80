/*
 * Reports an online lookup: success receives a BaseResponse wrapping BeanOnline, and failure
 * carries nothing.
 */
package com.melrirex.base.callback;

import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanOnline;

public interface GetOnlineCallback {
    void onGetOnlineSuccess(BaseResponse<BeanOnline> response);
    void onGetOnlineFailure();
}
