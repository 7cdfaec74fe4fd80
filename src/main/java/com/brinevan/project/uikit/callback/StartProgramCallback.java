/*
 * Receives start-program results: success passes an Event, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.Event;

public interface StartProgramCallback {
    void onStartProgramSuccess(Event event);
    void onStartProgramFailure();
}
