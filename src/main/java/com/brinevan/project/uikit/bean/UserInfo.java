/*
 * Request body and reply type of the registration call. The client sets the device uuid and the
 * login type. userId has no setter, so it only gets a value when Gson reads the server's reply
 * into this class.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：用户信息（注册后由服务端给出 userId）</p>
 */
public class UserInfo {
    private String userId; //用户id
    private String uuid; //设备唯一标识
    private String loginType; //登录方式，见 Constants.LOGIN_TYPE_*

    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", loginType='" + loginType + '\'' +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
