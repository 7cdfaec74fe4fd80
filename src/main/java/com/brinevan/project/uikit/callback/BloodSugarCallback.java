/*
 * Receives blood sugar results: success passes a HealthData, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.HealthData;

public interface BloodSugarCallback {
    void onBloodSugarSuccess(HealthData data);
    void onBloodSugarFailure();
}
