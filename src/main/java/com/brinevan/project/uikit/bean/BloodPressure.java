/*
 * Holds one blood pressure reading: diastolic, systolic, heart rate and a pulse-abnormality flag.
 * All four are boxed Integers, so any of them can be null until its setter runs. Setters apply no
 * range check, and arrhythmia accepts values other than 0 or 1.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：血压</p>
 */
public class BloodPressure {
    private Integer diastolic; //舒张压
    private Integer heartRateValue; //心率
    private Integer systolic; //收缩压
    private Integer arrhythmia; //脉搏异常：0位正常，1为异常

    @Override
    public String toString() {
        // The values are printed without quotes, and an unset field prints as null.
        return "BloodPressure{" +
                "diastolic=" + diastolic +
                ", heartRateValue=" + heartRateValue +
                ", systolic=" + systolic +
                ", arrhythmia=" + arrhythmia +
                '}';
    }

    public Integer getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(Integer diastolic) {
        this.diastolic = diastolic;
    }

    public Integer getHeartRateValue() {
        return heartRateValue;
    }

    public void setHeartRateValue(Integer heartRateValue) {
        this.heartRateValue = heartRateValue;
    }

    public Integer getSystolic() {
        return systolic;
    }

    public void setSystolic(Integer systolic) {
        this.systolic = systolic;
    }

    public Integer getArrhythmia() {
        return arrhythmia;
    }

    public void setArrhythmia(Integer arrhythmia) {
        this.arrhythmia = arrhythmia;
    }
}
