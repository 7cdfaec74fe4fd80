/*
 * Receives registration results: success passes a UserInfo, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.UserInfo;

public interface UserRegisterCallback {
    void onRegisterSuccess(UserInfo userInfo);
    void onRegisterFailure();
}
