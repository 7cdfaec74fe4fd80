/*
 * Receives blood pressure results: success passes a HealthData, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.HealthData;

public interface BloodPressureCallback {
    void onBloodPressureSuccess(HealthData data);
    void onBloodPressureFailure();
}
