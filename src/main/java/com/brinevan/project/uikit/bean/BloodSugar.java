/*
 * Wraps a single float reading, mmo, which stays 0.0 until setMmo is called.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：血糖</p>
 */
public class BloodSugar {
    private float mmo;

    @Override
    public String toString() {
        return "BloodSugar{" +
                "mmo='" + mmo + '\'' +
                '}';
    }

    public float getMmo() {
        return mmo;
    }

    public void setMmo(float mmo) {
        this.mmo = mmo;
    }
}
