package com.brinevan.socketiolib.rxbus.event;

/**
 * Result of one connect request, found again by its token. Status 1 is success, 0 failure.
 */
public class ConnectActionEvent {
    private String token;
    private int status;
    private String errorMsg;

    public ConnectActionEvent(String token) {
        this.token = token;
    }

    public void onSuccess() {
        status = 1;
    }

    public void onFailure(String errorMsg) {
        status = 0;
        this.errorMsg = errorMsg;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
