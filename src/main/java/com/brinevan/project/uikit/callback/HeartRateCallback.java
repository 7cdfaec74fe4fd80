/*
 * Receives heart rate results: success passes a HealthData, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.HealthData;

public interface HeartRateCallback {
    void onHeartRateSuccess(HealthData data);
    void onHeartRateFailure();
}
