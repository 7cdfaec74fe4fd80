/*
 * Carries heart rate data as a single string with no parsing or checks, so it stays null until it
 * is set.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：心率</p>
 */
public class HeartRate {
    private String heartRateData; //心率数据

    @Override
    public String toString() {
        return "HeartRate{" +
                "heartRateData='" + heartRateData + '\'' +
                '}';
    }

    public String getHeartRateData() {
        return heartRateData;
    }

    public void setHeartRateData(String heartRateData) {
        this.heartRateData = heartRateData;
    }
}
