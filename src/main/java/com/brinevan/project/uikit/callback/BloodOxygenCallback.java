/*
 * Receives blood oxygen results: success passes a HealthData, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.HealthData;

public interface BloodOxygenCallback {
    void onBloodOxygenSuccess(HealthData data);
    void onBloodOxygenFailure();
}
