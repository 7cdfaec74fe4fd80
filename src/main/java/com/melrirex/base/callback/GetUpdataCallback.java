/*
 * Success delivers BeanUpdata, yet the method names match GetOnlineCallback's, so one class cannot
 * implement both interfaces.
 */
package com.melrirex.base.callback;

import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanUpdata;

public interface GetUpdataCallback {
    void onGetOnlineSuccess(BaseResponse<BeanUpdata> response);
    void onGetOnlineFailure();
}
