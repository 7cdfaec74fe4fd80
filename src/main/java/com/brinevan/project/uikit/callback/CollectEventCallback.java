/*
 * Receives collect results: success passes an Event, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.Event;

public interface CollectEventCallback {
    void onCollectSuccess(Event event);
    void onCollectFailure();
}
