/*
 * Holds one parsed chair state report as a flat set of optional ModelValueBean entries, each
 * carrying its value as a string. Gson sets the private fields by reflection and there are no
 * setters, so an instance is a read-only snapshot of one message. Readers call getFunctions(),
 * then a function's getter, then getModelValue(), checking each step for null.
 */
package com.melrirex.chair7808.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one state message on cmd/up/<SN>: {"functions": {"<name>": {"modelValue": ...}}}.
 * A function missing from the message stays null.
 */
public class TempDevice7808StateBean {
    /**
     * This is null when the message has no "functions" object at all, so check it before calling
     * any getter below.
     */
    private FunctionsBean functions;

    public FunctionsBean getFunctions() {
        return functions;
    }

    /**
     * Gson binds each field to the JSON key with the identical, case-sensitive name and skips keys
     * that have no field. A function the chair starts sending is therefore dropped until a
     * matching field is added here.
     */
    public static class FunctionsBean {
        /**
         * Each field is its own key, so a message may fill any subset, and nothing ties one
         * field's value to another's.
         */
        private ModelValueBean timeRemaining;
        private ModelValueBean runningStatusQuery;
        private ModelValueBean runningStatus;
        private ModelValueBean timeExpired;
        private ModelValueBean waringTone;
        /**
         * This is the same functions.resetSucccessFlag.modelValue path that DeviceOffBean reads,
         * so a message parsed as either class yields the same flag string.
         */
        private ModelValueBean resetSucccessFlag;
        /**
         * The wifi fields use the same wrapper as every other function, so their values also
         * arrive as strings for the reader to parse.
         */
        private ModelValueBean wifiName;
        private ModelValueBean wifiSignal;
        private ModelValueBean wifiWay;
        /**
         * This field binds only to the key "wifiEnctyption", spelled letter for letter.
         */
        private ModelValueBean wifiEnctyption;
        /**
         * The keys from knead to kneadAndKnock each have a matching …Status key further down
         * (kneadStatus, tuinaStatus and so on). Each pair is two separate entries, so one can be
         * present while the other is null.
         */
        private ModelValueBean knead;
        private ModelValueBean swedish;
        private ModelValueBean knock;
        private ModelValueBean shiasu;
        private ModelValueBean flap;
        private ModelValueBean tuina;
        private ModelValueBean kneadAndKnock;
        private ModelValueBean handProgram;
        private ModelValueBean tuinaStatus;
        private ModelValueBean kneadStatus;
        private ModelValueBean swedishStatus;
        private ModelValueBean knockStatus;
        private ModelValueBean shiasuStatus;
        private ModelValueBean kneadAndKnockStatus;
        private ModelValueBean flapStatus;
        private ModelValueBean autoProgram;
        /**
         * Gson sets this field by reflection and never calls getXStatus, so the getter's capital X
         * has no effect; the key that binds is "xStatus".
         */
        private ModelValueBean xStatus;
        private ModelValueBean legPosAdjust;
        private ModelValueBean legPosAdjustX;
        private ModelValueBean backPosAdjust;
        private ModelValueBean zeroGravity;
        private ModelValueBean yStatus;
        private ModelValueBean yPos;
        private ModelValueBean shoulderDetectCheck;
        private ModelValueBean shoulderDetectFlag;
        private ModelValueBean kneadSpeed;
        private ModelValueBean knockSpeed;
        private ModelValueBean footScrollSenior;
        private ModelValueBean timeSet;
        /**
         * The heat keys follow no single pattern (heatFullBody, kneeHeat, heatWaist,
         * heatKneeLevelRank), so copy key names exactly rather than deriving one from another.
         */
        private ModelValueBean heatFullBody;
        private ModelValueBean kneeHeat;
        private ModelValueBean heatWaist;
        private ModelValueBean footWheelButton;
        private ModelValueBean led;
        private ModelValueBean antiPinchCheck;
        private ModelValueBean footWheelIcon;
        private ModelValueBean ledIcon;
        private ModelValueBean heatLevelRank;
        private ModelValueBean heatKneeLevelRank;
        private ModelValueBean heatWaistLevelRank;
        private ModelValueBean airIntensityAdjust;
        private ModelValueBean xPos;
        private ModelValueBean massageStrength;
        private ModelValueBean massageSpeed;
        private ModelValueBean airIntensity;
        /**
         * The air cell keys mix casing: airCellleg and airCelllegStatus use a lowercase l, and
         * airCellWholebody a lowercase b. Each binds only to that exact spelling.
         */
        private ModelValueBean airCellShoulder;
        private ModelValueBean airCellHip;
        private ModelValueBean airCellHand;
        private ModelValueBean airCellleg;
        private ModelValueBean airCellFootSide;
        private ModelValueBean airCellWholebody;
        private ModelValueBean airCellFootStatus;
        private ModelValueBean airCelllegStatus;
        private ModelValueBean airCellHandStatus;
        private ModelValueBean airCellSeatStatus;
        private ModelValueBean airCellShoulderStatus;
        /**
         * A Java identifier cannot start with a digit, so the annotation maps the JSON key
         * "3DPosIcon" onto a legal field name.
         */
        @SerializedName("3DPosIcon")
        private ModelValueBean _$3DPosIcon;
        /**
         * Only the annotation names the key "4D", so this field could be renamed without breaking
         * parsing, unlike every unannotated field above.
         */
        @SerializedName("4D")
        private ModelValueBean _$4D;

        /**
         * The getters return the parsed object as is, so null means the key was absent from this
         * message, not that its value was cleared.
         */
        public ModelValueBean getTimeRemaining() {
            return timeRemaining;
        }

        public ModelValueBean getRunningStatusQuery() {
            return runningStatusQuery;
        }

        public ModelValueBean getRunningStatus() {
            return runningStatus;
        }

        public ModelValueBean getTimeExpired() {
            return timeExpired;
        }

        public ModelValueBean getWaringTone() {
            return waringTone;
        }

        public ModelValueBean getResetSucccessFlag() {
            return resetSucccessFlag;
        }

        public ModelValueBean getWifiName() {
            return wifiName;
        }

        public ModelValueBean getWifiSignal() {
            return wifiSignal;
        }

        public ModelValueBean getWifiWay() {
            return wifiWay;
        }

        public ModelValueBean getWifiEnctyption() {
            return wifiEnctyption;
        }

        public ModelValueBean getKnead() {
            return knead;
        }

        public ModelValueBean getSwedish() {
            return swedish;
        }

        public ModelValueBean getKnock() {
            return knock;
        }

        public ModelValueBean getShiasu() {
            return shiasu;
        }

        public ModelValueBean getFlap() {
            return flap;
        }

        public ModelValueBean getTuina() {
            return tuina;
        }

        public ModelValueBean getKneadAndKnock() {
            return kneadAndKnock;
        }

        public ModelValueBean getHandProgram() {
            return handProgram;
        }

        public ModelValueBean getTuinaStatus() {
            return tuinaStatus;
        }

        public ModelValueBean getKneadStatus() {
            return kneadStatus;
        }

        public ModelValueBean getSwedishStatus() {
            return swedishStatus;
        }

        public ModelValueBean getKnockStatus() {
            return knockStatus;
        }

        public ModelValueBean getShiasuStatus() {
            return shiasuStatus;
        }

        public ModelValueBean getKneadAndKnockStatus() {
            return kneadAndKnockStatus;
        }

        public ModelValueBean getFlapStatus() {
            return flapStatus;
        }

        public ModelValueBean getAutoProgram() {
            return autoProgram;
        }

        public ModelValueBean getXStatus() {
            return xStatus;
        }

        public ModelValueBean getLegPosAdjust() {
            return legPosAdjust;
        }

        public ModelValueBean getLegPosAdjustX() {
            return legPosAdjustX;
        }

        public ModelValueBean getBackPosAdjust() {
            return backPosAdjust;
        }

        public ModelValueBean getZeroGravity() {
            return zeroGravity;
        }

        public ModelValueBean getYStatus() {
            return yStatus;
        }

        public ModelValueBean getYPos() {
            return yPos;
        }

        public ModelValueBean getShoulderDetectCheck() {
            return shoulderDetectCheck;
        }

        public ModelValueBean getShoulderDetectFlag() {
            return shoulderDetectFlag;
        }

        public ModelValueBean getKneadSpeed() {
            return kneadSpeed;
        }

        public ModelValueBean getKnockSpeed() {
            return knockSpeed;
        }

        public ModelValueBean getFootScrollSenior() {
            return footScrollSenior;
        }

        public ModelValueBean getTimeSet() {
            return timeSet;
        }

        public ModelValueBean getHeatFullBody() {
            return heatFullBody;
        }

        public ModelValueBean getKneeHeat() {
            return kneeHeat;
        }

        public ModelValueBean getHeatWaist() {
            return heatWaist;
        }

        public ModelValueBean getFootWheelButton() {
            return footWheelButton;
        }

        public ModelValueBean getLed() {
            return led;
        }

        public ModelValueBean getAntiPinchCheck() {
            return antiPinchCheck;
        }

        public ModelValueBean getFootWheelIcon() {
            return footWheelIcon;
        }

        public ModelValueBean getLedIcon() {
            return ledIcon;
        }

        public ModelValueBean getHeatLevelRank() {
            return heatLevelRank;
        }

        public ModelValueBean getHeatKneeLevelRank() {
            return heatKneeLevelRank;
        }

        public ModelValueBean getHeatWaistLevelRank() {
            return heatWaistLevelRank;
        }

        public ModelValueBean getAirIntensityAdjust() {
            return airIntensityAdjust;
        }

        public ModelValueBean getXPos() {
            return xPos;
        }

        public ModelValueBean getMassageStrength() {
            return massageStrength;
        }

        public ModelValueBean getMassageSpeed() {
            return massageSpeed;
        }

        public ModelValueBean getAirIntensity() {
            return airIntensity;
        }

        public ModelValueBean getAirCellShoulder() {
            return airCellShoulder;
        }

        public ModelValueBean getAirCellHip() {
            return airCellHip;
        }

        public ModelValueBean getAirCellHand() {
            return airCellHand;
        }

        public ModelValueBean getAirCellleg() {
            return airCellleg;
        }

        public ModelValueBean getAirCellFootSide() {
            return airCellFootSide;
        }

        public ModelValueBean getAirCellWholebody() {
            return airCellWholebody;
        }

        public ModelValueBean getAirCellFootStatus() {
            return airCellFootStatus;
        }

        public ModelValueBean getAirCelllegStatus() {
            return airCelllegStatus;
        }

        public ModelValueBean getAirCellHandStatus() {
            return airCellHandStatus;
        }

        public ModelValueBean getAirCellSeatStatus() {
            return airCellSeatStatus;
        }

        public ModelValueBean getAirCellShoulderStatus() {
            return airCellShoulderStatus;
        }

        /**
         * The getter keeps the field's _$ prefix; callers reach the "3DPosIcon" entry through this
         * name.
         */
        public ModelValueBean get_$3DPosIcon() {
            return _$3DPosIcon;
        }

        public ModelValueBean get_$4D() {
            return _$4D;
        }
    }

    /**
     * One wrapper type serves every function; only modelValue is bound, and any other keys inside
     * a function object are skipped.
     */
    public static class ModelValueBean {
        /**
         * The value is kept as text because Gson reads a JSON number or boolean here as its string
         * form, so callers parse it themselves, for example "12" to 12.
         */
        private String modelValue;

        /**
         * A function object that is present but lacks modelValue gives a non-null bean whose value
         * here is null. That case is separate from the function being absent.
         */
        public String getModelValue() {
            return modelValue;
        }
    }
}
