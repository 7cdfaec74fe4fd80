/*
 * Receives ECG results: success passes a HealthData, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.HealthData;

public interface EcgCallback {
    void onEcgSuccess(HealthData data);
    void onEcgFailure();
}
