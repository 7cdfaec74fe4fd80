/*
 * Pairs a weight reading with an impedance reading. Weight is a primitive float that reads 0.0
 * when unset. Impedance is an Integer that stays null until setImpedance is called.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：体脂率</p>
 */
public class BodyFat {
    private float weight; //体重（单位为KG）
    private Integer impedance; //体脂阻抗 (单位为Ω)

    @Override
    public String toString() {
        return "BodyFat{" +
                "weight=" + weight +
                ", impedance=" + impedance +
                '}';
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public Integer getImpedance() {
        return impedance;
    }

    public void setImpedance(Integer impedance) {
        this.impedance = impedance;
    }
}
