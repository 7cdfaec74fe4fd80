/*
 * Holder for one health reading, a type string plus an untyped value. RetrofitManager uses it as
 * both the request body and the reply type of every per-measurement upload call, such as ache,
 * thermometer and blood oxygen.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：健康数据（type 见 Constants.HEALTH_DATA_*，healthValues 为 Ache、BloodPressure 等）</p>
 */
public class HealthData {
    private String type; //数据类型
    private Object healthValues; //数据

    @Override
    public String toString() {
        return "HealthData{" +
                "type='" + type + '\'' +
                ", healthValues=" + healthValues +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getHealthValues() {
        return healthValues;
    }

    public void setHealthValues(Object healthValues) {
        this.healthValues = healthValues;
    }
}
