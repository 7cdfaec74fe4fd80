/*
 * Receives ache results: success passes a HealthData, failure passes nothing.
 */
package com.brinevan.project.uikit.callback;

import com.brinevan.project.uikit.bean.HealthData;

public interface AcheDataCallback {
    void onAcheDataSuccess(HealthData data);
    void onAcheDataFailure();
}
