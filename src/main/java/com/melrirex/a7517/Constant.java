/*
 * Shared string constants that need no instance, since interface fields are implicitly public
 * static final. COLLECTIONS and SN_7517 are preference keys that DataManager and PublishBean read
 * and write. The camel-case run is named after chair functions. The remaining values hold a
 * network name and an MQTT broker URI.
 */
package com.melrirex.a7517;

public interface Constant {
    String _4D = "4D";

    String LANGUAGE = "language";

    /**
     * DataManager also uses this as the preference key for the integer list it saves as JSON text.
     */
    String COLLECTIONS = "collections";
    String ZERO_GRAVITY = "zeroGravity";
    String _3D_STRENGTH_LEVEL = "3DStrengthLevel";
    String Y_STATUS = "yStatus";
    String Y_RANGE = "yRange";
    String X_STATUS = "xStatus";
    String TIME_ADJUST = "timeAdjust";
    String ANTI_PINCH_CHECK = "antiPinchCheck";
    String PROJECT_MODE = "projectMode";
    String AIR_INTENSITY = "airIntensity";
    String AIR_INTENSITY_ADJUST = "airIntensityAdjust";
    String XYZ_HAND_TYPE = "xyzHandType";
    String KNOCK_HAND_TYPE = "knockHandType";
    String XYZ_SPEED_LEVEL = "xyzSpeedLevel";
    String KNOCK_SPEED = "knockSpeed";
    String KNOCK_SPEED_LEVEL_ICON = "knockSpeedLevelIcon";
    String LEG_POS_ADJUST = "legPosAdjust";
    String LEG_POS_ADJUST_X = "legPosAdjustX";
    String BACK_POS_ADJUST = "backPosAdjust";
    String BACK_LEG_POS_ADJUST = "backLegPosAdjust";
    String HEAT_BACK = "heatBack";
    String KNEE_HEAT = "kneeHeat";
    String FOOT_WHEEL = "footWheel";
    String HAND_SCROLL = "handScroll";
    String AUTO_PROGRAM = "autoProgram";
    String AIR_CELL_SEAT = "airCellSeat";
    String AIR_CELL_LEG_FOOT = "airCellLegFoot";
    String AIR_CELL_WHOLE_BODY = "airCellWholebody";
    String AIR_CELL_SHOULDER = "airCellShoulder";
    String AIR_CELL_HAND = "airCellHand";
    String RUNNING_STATUS = "runningStatus";
    String RUNNING_STATUS_QUERY = "runningStatusQuery";
    String SHOULDER_DETECT_CHECK = "shoulderDetectCheck";

    /**
     * PublishBean reads the serial number under this key when it builds each message, and gets an
     * empty string if nothing is stored.
     */
    String SN_7517 =  "CHAIR_SN_7517";
    String FIRST_IN = "first_in";
    String AUTO_LINK_SSID = "CHAIRTECH-WIFI";

    String HOST = "tcp://mqtttcp.chairvendor.example:1883";
}
