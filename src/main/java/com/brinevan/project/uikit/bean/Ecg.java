/*
 * Holds one ECG reading: a float value that defaults to 0.0 and a string of data that defaults to
 * null. toString wraps both in quotes.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：心电</p>
 */
public class Ecg {
    private float ecgValue; //心电值
    private String ecgData; //心电数据

    @Override
    public String toString() {
        return "Ecg{" +
                "ecgValue='" + ecgValue + '\'' +
                ", ecgData='" + ecgData + '\'' +
                '}';
    }

    public float getEcgValue() {
        return ecgValue;
    }

    public void setEcgValue(float ecgValue) {
        this.ecgValue = ecgValue;
    }

    public String getEcgData() {
        return ecgData;
    }

    public void setEcgData(String ecgData) {
        this.ecgData = ecgData;
    }
}
