/*
 * Receives login results: success passes an Event, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.Event;

public interface LoginEventCallback {
    void onLoginSuccess(Event event);
    void onLoginFailure();
}
