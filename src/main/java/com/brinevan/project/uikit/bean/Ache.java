/*
 * Holds six pain readings for separate body areas as free-form strings. Every setter stores its
 * argument as given, with no check, so any field may be null or hold any text. toString wraps each
 * value in single quotes, and a field never set prints as null inside those quotes.
 */
package com.brinevan.project.uikit.bean;

/**
 * <p>功能说明：人体疼痛度</p>
 */
public class Ache {
    private String back; //背部疼痛
    private String neck; //颈部疼痛
    private String waist; //腰部疼痛
    private String shoulderOut; //肩关节外侧疼痛
    private String shoulderIn; //肩关节内侧疼痛
    private String scapula; //肩胛疼痛

    @Override
    public String toString() {
        // Concatenation turns a null field into the word null, so an unset reading shows as
        // back='null' and does not throw.
        return "Ache{" +
                "back='" + back + '\'' +
                ", neck='" + neck + '\'' +
                ", waist='" + waist + '\'' +
                ", shoulderOut='" + shoulderOut + '\'' +
                ", shoulderIn='" + shoulderIn + '\'' +
                ", scapula='" + scapula + '\'' +
                '}';
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getNeck() {
        return neck;
    }

    public void setNeck(String neck) {
        this.neck = neck;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getShoulderOut() {
        return shoulderOut;
    }

    public void setShoulderOut(String shoulderOut) {
        this.shoulderOut = shoulderOut;
    }

    public String getShoulderIn() {
        return shoulderIn;
    }

    public void setShoulderIn(String shoulderIn) {
        this.shoulderIn = shoulderIn;
    }

    public String getScapula() {
        return scapula;
    }

    public void setScapula(String scapula) {
        this.scapula = scapula;
    }
}
