/*
 * Receives body fat results: success passes a HealthData, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.HealthData;

public interface BodyFatCallback {
    void onBodyFatSuccess(HealthData data);
    void onBodyFatFailure();
}
