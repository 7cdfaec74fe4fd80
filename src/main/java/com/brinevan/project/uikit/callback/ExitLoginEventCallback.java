/*
 * Receives exit-login results: success passes an Event, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.Event;

public interface ExitLoginEventCallback {
    void onExitLoginSuccess(Event event);
    void onExitLoginFailure();
}
