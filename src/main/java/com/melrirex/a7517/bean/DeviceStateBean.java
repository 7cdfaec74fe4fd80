/*
 * Models one device state report as an object tree that Gson can fill by reflection. The top level
 * holds sn, a long timestamp, a messageId and a FunctionsBean, and FunctionsBean holds one nested
 * bean per reported function. Data flows from a JSON key into the private field of the same name
 * and out through getters; a key missing from the message leaves its field null, or 0 for
 * timestamp. Every nested bean carries the same four String fields, so a caller reads a function's
 * value with getModelValue after checking the bean for null. Several FunctionsBean accessor pairs
 * read and write one shared field, and nothing here validates, converts or copies data.
 */
package com.melrirex.a7517.bean;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Java supplies a public no-argument one; a reflection-based mapper
 * creates an empty instance this way and then sets the private fields directly, without calling
 * the setters.
 */
public class DeviceStateBean {

    /**
     * A raw String copied from the JSON key sn; nothing in this class checks it for null, length
     * or format.
     */
    private String sn;
    /**
     * A primitive long, so a message without a timestamp key leaves it at 0 rather than null, and
     * a reader cannot tell a missing value from a literal 0.
     */
    private long timestamp;
    /**
     * Null when the message has no functions object, so a chain such as
     * getFunctions().getRunningStatus() must check this level for null first.
     */
    private FunctionsBean functions;
    /**
     * Kept as a String; under Gson's string handling, an identifier sent as a JSON number is still
     * stored, as its text.
     */
    private String messageId;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public FunctionsBean getFunctions() {
        return functions;
    }

    /**
     * Replaces the whole functions object in one step; passing null drops every per-function bean
     * at once, and later getFunctions calls then return null.
     */
    public void setFunctions(FunctionsBean functions) {
        this.functions = functions;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Static, so it can be created without an enclosing DeviceStateBean instance, which a
     * reflection-based mapper needs. Each field has its own nested class even though those classes
     * share the same four String fields, so one function's bean cannot be assigned to another
     * function's field without copying its values across.
     */
    public static class FunctionsBean {

        /**
         * Reached only through getxPos and setxPos; unlike yPos, xStatus, yStatus and yRange, this
         * field has no second, capitalised accessor pair.
         */
        private XPosBean xPos;
        /**
         * getyPos/setyPos and getYPos/setYPos all touch this one field; for example, setYPos(b)
         * followed by getyPos() returns b.
         */
        private YPosBean yPos;
        /**
         * getxStatus/setxStatus and getXStatus/setXStatus both read and write this field, so the
         * two names can never return different objects.
         */
        private XStatusBean xStatus;
        /**
         * Shared by getyStatus/setyStatus and getYStatus/setYStatus; a write through either pair
         * replaces the value seen by both.
         */
        private YStatusBean yStatus;

        private AutoProgramBean autoProgram;
        private XyzActionBean xyzAction;
        private BackLegPosAdjustBean backLegPosAdjust;
        private HandScrollButtonBean handScrollButton;
        private FootWheelButtonBean footWheelButton;
        /**
         * The field is named airCellSeat but typed AirCellWaistBean. Gson fills it from the JSON
         * key airCellSeat, because the key follows the field name, not the type name, and
         * getAirCellSeat and getAirCellWaist both return it.
         */
        private AirCellWaistBean airCellSeat;
        /**
         * The field is named airCellLegFoot and typed AirCelllegBean; under default naming the
         * JSON key is airCellLegFoot, and getAirCellLegFoot and getAirCellleg are two names for
         * this field.
         */
        private AirCelllegBean airCellLegFoot;
        private HandScrollBean handScroll;
        private FootWheelBean footWheel;
        private ShoulderDetectCheckBean shoulderDetectCheck;
        private AirCellShoulderBean airCellShoulder;
        private LegPosAdjustXBean legPosAdjustX;
        private LegPosAdjustBean legPosAdjust;
        /**
         * Read by both getyRange and getYRange, and written by both setyRange and setYRange.
         */
        private YRangeBean yRange;
        private KnockSpeedLevelIconBean knockSpeedLevelIcon;
        private KnockHandTypeBean knockHandType;
        private RunningStatusBean runningStatus;
        private ZeroGravityBean zeroGravity;
        private AirCellHandBean airCellHand;
        private HeatBackBean heatBack;
        private KneeHeatBean kneeHeat;
        /**
         * A Java identifier cannot begin with a digit, so the field carries the _$ prefix, and
         * this annotation maps the JSON key 3DStrengthLevel onto it; without the annotation, Gson
         * would fill the field only from a key spelled _$3DStrengthLevel.
         */
        @SerializedName("3DStrengthLevel")
        private _$3DStrengthLevelBean _$3DStrengthLevel;
        private AirCellFootStatusBean airCellFootStatus;
        /**
         * Spelled with a lower-case l after airCell, and Gson matches field names by exact case; a
         * message using airCellLegStatus would leave this field null.
         */
        private AirCelllegStatusBean airCelllegStatus;
        private AirCellShoulderStatusBean airCellShoulderStatus;
        private AirCellHandRightStatusBean airCellHandRightStatus;
        private AirCellHandLeftStatusBean airCellHandLeftStatus;
        private AirCellSeatRightBean airCellSeatRight;
        private AirCellSeatLeftBean airCellSeatLeft;
        private AntiPinchCheckBean antiPinchCheck;
        /**
         * Matched by the JSON key waringTone, exactly as spelled here.
         */
        private WaringToneBean waringTone;
        private SeatStatusBean seatStatus;
        /**
         * The type ResetSucccessFlag has no Bean suffix but has the same four-field shape as its
         * siblings; the JSON key it matches is resetSucccessFlag, spelled as the field is.
         */
        private ResetSucccessFlag resetSucccessFlag;
        private AirCellWholebodyBean airCellWholebody;
        private TimeRemainingBean timeRemaining;
        private TimeExpiredBean timeExpired;
        private XyzHandTypeBean xyzHandType;
        private XyzSpeedLevelBean xyzSpeedLevel;
        private AirIntensityBean airIntensity;

        /**
         * Getters in this class return the stored reference, not a copy, so a change made through
         * a returned bean's setters is seen by every later reader of this FunctionsBean.
         */
        public HandScrollButtonBean getHandScrollButton() {
            return handScrollButton;
        }

        /**
         * Setters store the argument as given, null included; passing null clears that function,
         * so its getter returns null afterwards.
         */
        public void setHandScrollButton(HandScrollButtonBean handScrollButton) {
            this.handScrollButton = handScrollButton;
        }

        public FootWheelButtonBean getFootWheelButton() {
            return footWheelButton;
        }

        public void setFootWheelButton(FootWheelButtonBean footWheelButton) {
            this.footWheelButton = footWheelButton;
        }

        public AntiPinchCheckBean getAntiPinchCheck() {
            return antiPinchCheck;
        }

        public void setAntiPinchCheck(AntiPinchCheckBean antiPinchCheck) {
            this.antiPinchCheck = antiPinchCheck;
        }

        public SeatStatusBean getSeatStatus() {
            return seatStatus;
        }

        public void setSeatStatus(SeatStatusBean seatStatus) {
            this.seatStatus = seatStatus;
        }

        /**
         * Returns the same field as getYStatus further down; either name works, and the two cannot
         * disagree.
         */
        public YStatusBean getyStatus() {
            return yStatus;
        }

        public void setyStatus(YStatusBean yStatus) {
            this.yStatus = yStatus;
        }

        /**
         * Returns the same field as getXStatus further down; both getters exist for one xStatus
         * value.
         */
        public XStatusBean getxStatus() {
            return xStatus;
        }

        public void setxStatus(XStatusBean xStatus) {
            this.xStatus = xStatus;
        }

        /**
         * Returns the field that getAirCellWaist also returns; setting it through setAirCellSeat
         * or setAirCellWaist has the same effect.
         */
        public AirCellWaistBean getAirCellSeat() {
            return airCellSeat;
        }

        public void setAirCellSeat(AirCellWaistBean airCellSeat) {
            this.airCellSeat = airCellSeat;
        }

        /**
         * Shares its field with getYPos; a value set through setYPos is returned here.
         */
        public YPosBean getyPos() {
            return yPos;
        }

        public void setyPos(YPosBean yPos) {
            this.yPos = yPos;
        }

        /**
         * Shares its field with getAirCellleg; both return the AirCelllegBean held in
         * airCellLegFoot.
         */
        public AirCelllegBean getAirCellLegFoot() {
            return airCellLegFoot;
        }

        public void setAirCellLegFoot(AirCelllegBean airCellLegFoot) {
            this.airCellLegFoot = airCellLegFoot;
        }

        /**
         * Shares its field with getYRange; a value set through either setter is returned by both
         * getters.
         */
        public YRangeBean getyRange() {
            return yRange;
        }

        public void setyRange(YRangeBean yRange) {
            this.yRange = yRange;
        }

        public AirCellShoulderStatusBean getAirCellShoulderStatus() {
            return airCellShoulderStatus;
        }

        public void setAirCellShoulderStatus(AirCellShoulderStatusBean airCellShoulderStatus) {
            this.airCellShoulderStatus = airCellShoulderStatus;
        }

        public AirCelllegStatusBean getAirCelllegStatus() {
            return airCelllegStatus;
        }

        public void setAirCelllegStatus(AirCelllegStatusBean airCelllegStatus) {
            this.airCelllegStatus = airCelllegStatus;
        }

        public AirCellFootStatusBean getAirCellFootStatus() {
            return airCellFootStatus;
        }

        public void setAirCellFootStatus(AirCellFootStatusBean airCellFootStatus) {
            this.airCellFootStatus = airCellFootStatus;
        }

        public AirCellHandLeftStatusBean getAirCellHandLeftStatus() {
            return airCellHandLeftStatus;
        }

        public void setAirCellHandLeftStatus(AirCellHandLeftStatusBean airCellHandLeftStatus) {
            this.airCellHandLeftStatus = airCellHandLeftStatus;
        }

        public AirCellHandRightStatusBean getAirCellHandRightStatus() {
            return airCellHandRightStatus;
        }

        public void setAirCellHandRightStatus(AirCellHandRightStatusBean airCellHandRightStatus) {
            this.airCellHandRightStatus = airCellHandRightStatus;
        }

        public AirCellSeatLeftBean getAirCellSeatLeft() {
            return airCellSeatLeft;
        }

        public void setAirCellSeatLeft(AirCellSeatLeftBean airCellSeatLeft) {
            this.airCellSeatLeft = airCellSeatLeft;
        }

        public AirCellSeatRightBean getAirCellSeatRight() {
            return airCellSeatRight;
        }

        public void setAirCellSeatRight(AirCellSeatRightBean airCellSeatRight) {
            this.airCellSeatRight = airCellSeatRight;
        }

        public WaringToneBean getWaringTone() {
            return waringTone;
        }

        public void setWaringTone(WaringToneBean waringTone) {
            this.waringTone = waringTone;
        }

        public ResetSucccessFlag getResetSucccessFlag() {
            return resetSucccessFlag;
        }

        public void setResetSucccessFlag(ResetSucccessFlag resetSucccessFlag) {
            this.resetSucccessFlag = resetSucccessFlag;
        }

        public ZeroGravityBean getZeroGravity() {
            return zeroGravity;
        }

        public void setZeroGravity(ZeroGravityBean zeroGravity) {
            this.zeroGravity = zeroGravity;
        }

        public KneeHeatBean getKneeHeat() {
            return kneeHeat;
        }

        public void setKneeHeat(KneeHeatBean kneeHeat) {
            this.kneeHeat = kneeHeat;
        }

        /**
         * The accessor names keep the field's _$ prefix; they do not affect the JSON key, because
         * Gson reads the field and its annotation, not these methods.
         */
        public _$3DStrengthLevelBean get_$3DStrengthLevel() {
            return _$3DStrengthLevel;
        }

        public void set_$3DStrengthLevel(_$3DStrengthLevelBean _$3DStrengthLevel) {
            this._$3DStrengthLevel = _$3DStrengthLevel;
        }

        public TimeRemainingBean getTimeRemaining() {
            return timeRemaining;
        }

        public void setTimeRemaining(TimeRemainingBean timeRemaining) {
            this.timeRemaining = timeRemaining;
        }

        public BackLegPosAdjustBean getBackLegPosAdjust() {
            return backLegPosAdjust;
        }

        public void setBackLegPosAdjust(BackLegPosAdjustBean backLegPosAdjust) {
            this.backLegPosAdjust = backLegPosAdjust;
        }

        public KnockHandTypeBean getKnockHandType() {
            return knockHandType;
        }

        public void setKnockHandType(KnockHandTypeBean knockHandType) {
            this.knockHandType = knockHandType;
        }

        public AirIntensityBean getAirIntensity() {
            return airIntensity;
        }

        public void setAirIntensity(AirIntensityBean airIntensity) {
            this.airIntensity = airIntensity;
        }

        /**
         * The capitalised twin of getyStatus; both read yStatus, so removing one does not lose
         * data.
         */
        public YStatusBean getYStatus() {
            return yStatus;
        }

        public void setYStatus(YStatusBean yStatus) {
            this.yStatus = yStatus;
        }

        public AirCellShoulderBean getAirCellShoulder() {
            return airCellShoulder;
        }

        public void setAirCellShoulder(AirCellShoulderBean airCellShoulder) {
            this.airCellShoulder = airCellShoulder;
        }

        /**
         * The capitalised twin of getxStatus, returning the same xStatus reference.
         */
        public XStatusBean getXStatus() {
            return xStatus;
        }

        public void setXStatus(XStatusBean xStatus) {
            this.xStatus = xStatus;
        }

        public XPosBean getxPos() {
            return xPos;
        }

        public void setxPos(XPosBean xPos) {
            this.xPos = xPos;
        }

        public RunningStatusBean getRunningStatus() {
            return runningStatus;
        }

        public void setRunningStatus(RunningStatusBean runningStatus) {
            this.runningStatus = runningStatus;
        }

        public AirCellWholebodyBean getAirCellWholebody() {
            return airCellWholebody;
        }

        public void setAirCellWholebody(AirCellWholebodyBean airCellWholebody) {
            this.airCellWholebody = airCellWholebody;
        }

        public KnockSpeedLevelIconBean getKnockSpeedLevelIcon() {
            return knockSpeedLevelIcon;
        }

        public void setKnockSpeedLevelIcon(KnockSpeedLevelIconBean knockSpeedLevelIcon) {
            this.knockSpeedLevelIcon = knockSpeedLevelIcon;
        }

        public LegPosAdjustBean getLegPosAdjust() {
            return legPosAdjust;
        }

        public void setLegPosAdjust(LegPosAdjustBean legPosAdjust) {
            this.legPosAdjust = legPosAdjust;
        }

        public HeatBackBean getHeatBack() {
            return heatBack;
        }

        public void setHeatBack(HeatBackBean heatBack) {
            this.heatBack = heatBack;
        }

        public XyzActionBean getXyzAction() {
            return xyzAction;
        }

        public void setXyzAction(XyzActionBean xyzAction) {
            this.xyzAction = xyzAction;
        }

        /**
         * A second name for airCellSeat, typed AirCellWaistBean; a bean set through this method is
         * returned by getAirCellSeat.
         */
        public AirCellWaistBean getAirCellWaist() {
            return airCellSeat;
        }

        public void setAirCellWaist(AirCellWaistBean airCellSeat) {
            this.airCellSeat = airCellSeat;
        }

        /**
         * The capitalised twin of getyPos; both return the yPos field.
         */
        public YPosBean getYPos() {
            return yPos;
        }

        public void setYPos(YPosBean yPos) {
            this.yPos = yPos;
        }

        public HandScrollBean getHandScroll() {
            return handScroll;
        }

        public void setHandScroll(HandScrollBean handScroll) {
            this.handScroll = handScroll;
        }

        /**
         * A second name for airCellLegFoot; a bean set through setAirCellleg is returned by
         * getAirCellLegFoot.
         */
        public AirCelllegBean getAirCellleg() {
            return airCellLegFoot;
        }

        public void setAirCellleg(AirCelllegBean airCellLegFoot) {
            this.airCellLegFoot = airCellLegFoot;
        }

        public FootWheelBean getFootWheel() {
            return footWheel;
        }

        public void setFootWheel(FootWheelBean footWheel) {
            this.footWheel = footWheel;
        }

        public ShoulderDetectCheckBean getShoulderDetectCheck() {
            return shoulderDetectCheck;
        }

        public void setShoulderDetectCheck(ShoulderDetectCheckBean shoulderDetectCheck) {
            this.shoulderDetectCheck = shoulderDetectCheck;
        }

        public LegPosAdjustXBean getLegPosAdjustX() {
            return legPosAdjustX;
        }

        public void setLegPosAdjustX(LegPosAdjustXBean legPosAdjustX) {
            this.legPosAdjustX = legPosAdjustX;
        }

        /**
         * The capitalised twin of getyRange, returning the same yRange field.
         */
        public YRangeBean getYRange() {
            return yRange;
        }

        public void setYRange(YRangeBean yRange) {
            this.yRange = yRange;
        }

        public TimeExpiredBean getTimeExpired() {
            return timeExpired;
        }

        public void setTimeExpired(TimeExpiredBean timeExpired) {
            this.timeExpired = timeExpired;
        }

        public AutoProgramBean getAutoProgram() {
            return autoProgram;
        }

        public void setAutoProgram(AutoProgramBean autoProgram) {
            this.autoProgram = autoProgram;
        }

        public XyzHandTypeBean getXyzHandType() {
            return xyzHandType;
        }

        public void setXyzHandType(XyzHandTypeBean xyzHandType) {
            this.xyzHandType = xyzHandType;
        }

        public XyzSpeedLevelBean getXyzSpeedLevel() {
            return xyzSpeedLevel;
        }

        public void setXyzSpeedLevel(XyzSpeedLevelBean xyzSpeedLevel) {
            this.xyzSpeedLevel = xyzSpeedLevel;
        }

        public AirCellHandBean getAirCellHand() {
            return airCellHand;
        }

        public void setAirCellHand(AirCellHandBean airCellHand) {
            this.airCellHand = airCellHand;
        }

        /**
         * The type of footWheelButton, filled from the JSON object under that key and reached
         * through getFootWheelButton. It is a separate class from FootWheelBean, so the button and
         * wheel fields cannot hold the same instance.
         */
        public static class FootWheelButtonBean {

            /**
             * All four fields are Strings. Gson stores a JSON number or boolean here as its text,
             * so a modelValue sent as 3 arrives as "3", and a caller that compares values
             * numerically must parse them first.
             */
            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            /**
             * The getters are declared in a different order from the fields, but Gson matches by
             * field name, so reordering methods or fields does not change mapping.
             */
            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of handScrollButton, reached through getHandScrollButton; it is distinct from
         * HandScrollBean, which backs handScroll, so the two values live in separate objects.
         */
        public static class HandScrollButtonBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of antiPinchCheck, read through getAntiPinchCheck; the object stays null when
         * the report omits that key, so its four strings are reachable only after a null check.
         */
        public static class AntiPinchCheckBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            /**
             * Returns the text as received, or null when the JSON object lacked a modelValue key;
             * no default value is filled in.
             */
            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of seatStatus, reached through getSeatStatus; like its siblings it has no
         * equals or hashCode, so two beans with equal strings are still unequal under equals.
         */
        public static class SeatStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellSeatRight. It is a different field and type from airCellSeat, which
         * holds an AirCellWaistBean, and from airCellSeatLeft, so the right, left and plain seat
         * values are read separately.
         */
        public static class AirCellSeatRightBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellSeatLeft, reached through getAirCellSeatLeft; it mirrors
         * AirCellSeatRightBean field for field, but the two classes are not interchangeable.
         */
        public static class AirCellSeatLeftBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellHandRightStatus; it and AirCellHandLeftStatusBean are separate
         * classes, so a left-side bean cannot be stored in the right-side field.
         */
        public static class AirCellHandRightStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellHandLeftStatus, reached through getAirCellHandLeftStatus; it is
         * separate from AirCellHandBean, which backs airCellHand.
         */
        public static class AirCellHandLeftStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellFootStatus, filled from the JSON key of that name and read through
         * getAirCellFootStatus.
         */
        public static class AirCellFootStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCelllegStatus; the class name and the field name both use a lower-case l,
         * and the JSON key must match the field spelling exactly.
         */
        public static class AirCelllegStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellShoulderStatus. It is distinct from AirCellShoulderBean, which backs
         * airCellShoulder, so the two shoulder entries are stored and read independently.
         */
        public static class AirCellShoulderStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellHand, reached through getAirCellHand; the left and right hand status
         * fields use their own classes and are filled from their own keys.
         */
        public static class AirCellHandBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of xyzSpeedLevel, reached through getXyzSpeedLevel; it is separate from
         * KnockSpeedLevelIconBean, which backs knockSpeedLevelIcon.
         */
        public static class XyzSpeedLevelBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of xyzHandType; it is a separate class from KnockHandTypeBean, so the two
         * hand-type values never share a field or a type.
         */
        public static class XyzHandTypeBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of autoProgram, reached through getAutoProgram; its modelValue is kept as raw
         * text, and nothing here maps it to a fixed set of choices.
         */
        public static class AutoProgramBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of timeExpired; it is separate from TimeRemainingBean, and nothing in this
         * class relates the two values to each other.
         */
        public static class TimeExpiredBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of yRange; FunctionsBean exposes it through two getter names and two setter
         * names that share one field.
         */
        public static class YRangeBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of legPosAdjustX; it is distinct from LegPosAdjustBean, which backs
         * legPosAdjust, and each is filled from its own key.
         */
        public static class LegPosAdjustXBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of shoulderDetectCheck, read through getShoulderDetectCheck; it stays null when
         * the message omits that key.
         */
        public static class ShoulderDetectCheckBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of footWheel, reached through getFootWheel; the separate footWheelButton field
         * uses FootWheelButtonBean.
         */
        public static class FootWheelBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of the airCellLegFoot field; FunctionsBean returns it from both
         * getAirCellLegFoot and getAirCellleg.
         */
        public static class AirCelllegBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of handScroll, reached through getHandScroll; handScrollButton uses the
         * separate HandScrollButtonBean.
         */
        public static class HandScrollBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of yPos; FunctionsBean offers getyPos and getYPos, which return the same
         * instance.
         */
        public static class YPosBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of the field airCellSeat; getAirCellSeat and getAirCellWaist both return it,
         * and no FunctionsBean field is named airCellWaist.
         */
        public static class AirCellWaistBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of xyzAction, reached through getXyzAction; its modelValue is stored as text,
         * as in every sibling class.
         */
        public static class XyzActionBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of heatBack; it is separate from KneeHeatBean, which backs kneeHeat.
         */
        public static class HeatBackBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of legPosAdjust, reached through getLegPosAdjust; the X variant lives in
         * legPosAdjustX with its own class.
         */
        public static class LegPosAdjustBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of knockSpeedLevelIcon, read through getKnockSpeedLevelIcon; any numeric level
         * in modelValue arrives as a String.
         */
        public static class KnockSpeedLevelIconBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellWholebody, reached through getAirCellWholebody; the JSON key must be
         * airCellWholebody, with a lower-case b.
         */
        public static class AirCellWholebodyBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of runningStatus, read through getRunningStatus; comparing its modelValue with
         * a constant needs a null check or a constant-first equals, because a missing key leaves
         * the value null.
         */
        public static class RunningStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of xPos, reached only through getxPos and setxPos.
         */
        public static class XPosBean {
            private String functionCode;

            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of xStatus; FunctionsBean exposes it through both getxStatus and getXStatus.
         */
        public static class XStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airCellShoulder, read through getAirCellShoulder; the status variant uses
         * AirCellShoulderStatusBean.
         */
        public static class AirCellShoulderBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of yStatus; both getyStatus and getYStatus return the same instance.
         */
        public static class YStatusBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of airIntensity, reached through getAirIntensity; its modelValue is text, so a
         * level comparison needs parsing by the caller.
         */
        public static class AirIntensityBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of knockHandType; XyzHandTypeBean backs the separate xyzHandType field.
         */
        public static class KnockHandTypeBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of backLegPosAdjust, reached through getBackLegPosAdjust; it is separate from
         * both leg adjustment classes.
         */
        public static class BackLegPosAdjustBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of timeRemaining; modelValue is a String, so a caller doing arithmetic on it
         * must parse it first and handle null when the key is absent.
         */
        public static class TimeRemainingBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        public static class _$3DStrengthLevelBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            /**
             * Changes only this object's modelValue; nothing in this class sends it elsewhere or
             * records that it changed.
             */
            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of kneeHeat, reached through getKneeHeat; HeatBackBean backs the separate
         * heatBack field.
         */
        public static class KneeHeatBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of zeroGravity, read through getZeroGravity; it stays null when the report
         * omits the key.
         */
        public static class ZeroGravityBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of resetSucccessFlag; it is filled from the key of the same spelling and read
         * through getResetSucccessFlag.
         */
        public static class ResetSucccessFlag {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }

        /**
         * The type of waringTone, read through getWaringTone; the JSON key must be spelled
         * waringTone for Gson to fill it.
         */
        public static class WaringToneBean {

            private String functionCode;
            private String functionName;
            private String itemName;
            private String modelValue;

            public String getFunctionName() {
                return functionName;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getModelValue() {
                return modelValue;
            }

            public void setModelValue(String modelValue) {
                this.modelValue = modelValue;
            }
        }
    }
}
