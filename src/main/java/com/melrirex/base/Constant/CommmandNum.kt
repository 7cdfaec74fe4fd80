/*
 * Holds the string keys used to read massage chair status and the string names used to send manual
 * commands, so callers can compare against or send these exact values. Status keys have the form
 * "<number>@<name>", and 2816 and 2817 are the only prefixes used. Command names are plain words,
 * and several commands share one value.
 */
package com.melrirex.base.Constant

object CommmandNum {
    /**
     * These two query keys have no @ prefix, unlike every other status key above the manual
     * section.
     */
    const val mAllStatusQuery = "allStatusQuery"
    const val mStatusRunning = "runningStatusQuery"
    const val mStatusPointPosition = "2817@movement_point"

    const val mStatusZERO = "2816@zero-g"//是否零重开关
    const val mStatusBACKUPDOWN = "2816@lift_back"//靠背升降

    const val mStatusTIME = "2817@STATUS_TIME"//理疗章剩余时间

    const val mStatusSS = "2816@flex_leg"//腿部弯曲开关

    const val mStatusUPDOWNLeg = "2816@lift_leg"//个别腿部高度

    const val mStatusJdgl = "2816@Byte11Bit0"//脚部滚轮
    /**
     * An icon key repeats its switch's feature under the 2817 prefix, so mStatusJdgl and
     * mStatusJdglIcon are read as a pair. The same pairing holds for knead, hand and most of the
     * per-area air cell keys.
     */
    const val mStatusJdglIcon = "2817@Byte3Bit0"

    const val mStatusLed = "2816@Byte12Bit0"  //背灯

    const val mStatusHot = "2816@Byte10Bit0"  //坐垫加热

    const val mStatusHotLeg = "2816@Byte13Bit0"  //腿部加热
    const val mStatusHotYao = "2816@Byte13Bit1"  //腰部加热

    const val mStatusKnead = "2816@knead"//揉捏开关
    const val mStatusKneadIcon = "2817@icon_knead"//揉捏图标
    const val mStatusStrength = "2817@knead_degree"//揉捏力度
    const val mStatusWidth = "2817@width"//揉捏宽边
    const val mStatusUPorDown = "2817@movement_updown"//揉捏方向

    const val mStatusAuto = "2816@program_auto"//自动开关
    const val mStatusHand = "2816@program_hand"//手动开关
    const val mStatusHandIcon = "2817@icon_hand"//手动图标

    const val mStatusAirLeg = "2816@Byte9Bit3"//气囊个别腿部

    const val mStatusAirHand = "2816@Byte9Bit2"//气囊个别手部
    const val mStatusAirHandicon = "2817@Byte12Bit2"

    const val mStatusAirFoot = "2816@Byte9Bit4"//气囊个别足部
    const val mStatusAirFooticon = "2817@Byte12Bit0"

    const val mStatusAirSit = "2816@Byte9Bit1"//气囊个别坐部
    const val mStatusAirSiticon = "2817@Byte12Bit3"

    const val mStatusAirShoulder = "2816@Byte9Bit0"//气囊个别肩部
    const val mStatusAirShouldericon = "2817@Byte12Bit5"

    const val mStatusAirAll = "2816@Byte9Bit5"//气囊全身
    const val mStatusSpeed = "2817@knock_speed"//敲打速度

    const val mStatusAirStrong = "2817@inflate_intensity"//气囊强度
    const val mStatusDingdian = "2816@Byte15Bit0"//定点

    const val mStatusQujian = "2816@Byte15Bit1"//区间

    const val mStatusJXResetting = "2816@Byte1Bit4"

    const val mStatus3D = "2817@3D_flex_level"

    //肩部相关
    const val mStatusShoulderScanning = "2816@Byte15Bit4"//肩部扫描

    const val mStatusShoulderOk = "2816@Byte15Bit5"//肩部扫描点

    const val mStatusShoulderAdjust = "2816@Byte15Bit6"//肩部调整

    /**
     * The fifteen point keys span two bytes. Points 0 to 6 use Byte3 bits 1 to 7, and points 7 to
     * 14 use Byte13 bits 0 to 7. For example, point 9 is Byte13Bit2, because 9 minus 7 is 2. An
     * index above 6 must switch to the other byte rather than keep adding to the bit.
     */
    const val mStatusStPoint0 = "2817@Byte3Bit1"
    const val mStatusStPoint1 = "2817@Byte3Bit2"
    const val mStatusStPoint2 = "2817@Byte3Bit3"
    const val mStatusStPoint3 = "2817@Byte3Bit4"
    const val mStatusStPoint4 = "2817@Byte3Bit5"
    const val mStatusStPoint5 = "2817@Byte3Bit6"
    const val mStatusStPoint6 = "2817@Byte3Bit7"
    const val mStatusStPoint7 = "2817@Byte13Bit0"
    const val mStatusStPoint8 = "2817@Byte13Bit1"
    const val mStatusStPoint9 = "2817@Byte13Bit2"
    const val mStatusStPoint10 = "2817@Byte13Bit3"
    const val mStatusStPoint11 = "2817@Byte13Bit4"
    const val mStatusStPoint12 = "2817@Byte13Bit5"
    const val mStatusStPoint13 = "2817@Byte13Bit6"
    const val mStatusStPoint14 = "2817@Byte13Bit7"

    //手动
    const val ROUN = "knead"//揉捏

    /**
     * Each add and subtract pair shares one value, as with knockSpeed here and likewise xStatus,
     * yStatus, airIntensityAdjust and kneadSpeed. The name sent therefore cannot carry the
     * direction, and a when branch comparing these constants matches only the first equal entry.
     */
    const val SUDUADD = "knockSpeed"//敲打速度加
    const val SUDUSUB = "knockSpeed"//敲打速度减

    const val KUANDUADD = "xStatus"//宽度加
    const val KUANDUSUB = "xStatus"//宽度减

    const val JIXINUP = "yStatus"//机芯上
    const val JIXINDOWM = "yStatus"//机芯下

    const val CONGQIQDADD = "airIntensityAdjust"//气囊强度加
    const val CONGQIQDSUB = "airIntensityAdjust"//气囊强度减

    const val LIDUADD = "kneadSpeed"//力度加
    const val LIDUSUB = "kneadSpeed"//力度减

    const val QIAOJ = "knock"//敲打

    const val QIAOROU = "kneadAndKnock"//敲揉

    const val PAIDA = "flap"//拍打

    const val RUID = "swedish"//瑞典

    /**
     * LINZL1, LINZL2 and FUWEI below all equal zeroGravity, so reset and zero gravity send the
     * same command name.
     */
    const val LINZL1 = "zeroGravity"//零重力

    const val LINZL2 = "zeroGravity"//零重力

    const val ZHIYA = "shiasu"//指压

    const val TUINA = "tuina"//推拿

    const val AIR_ALL = "airCellWholebody"//气囊全身

    const val AIR_TUIB = "airCellleg"//气囊腿部

    const val AIR_ZUB = "airCellFootSide"//气囊足侧

    const val AIR_BEIB = "airCellHip"//气囊臀部

    const val AIR_JIANB = "airCellShoulder"//气囊肩部

    const val AIR_SHOUB = "airCellHand"//气囊手部

    const val DAOBEI = "backPosAdjust"//靠背调整

    const val SHENBEI = "backPosAdjust"//靠背伸缩

    const val JIANGTUI = "legPosAdjust"//腿部降低

    const val TAITUI = "legPosAdjust"//腿部升高

    const val JIANBQR = "shoulderDetectCheck"//肩部指定确认下一步键

    /**
     * JIX3DADD and JIX3DSUB both send "4D", while the matching status key is mStatus3D.
     */
    const val JIX3DADD = "4D"//3D按摩-幅度+

    const val JIX3DSUB = "4D"//3D按摩-幅度-

    const val ANTIPINCHCHECK = "antiPinchCheck"//双向防夹检测

    const val DINGDQUJ = "handProgram"//定点区间

    const val JIAODGL = "footScrollSenior"//脚部滚轮

    const val FUWEI = "zeroGravity"//复位

    /**
     * OPEN, PAUSE, CLOSE and FINISH all equal runningStatus, so whether the intent is start,
     * pause, close or finish must be carried outside this name.
     */
    const val OPEN = "runningStatus"//按摩开始

    const val PAUSE = "runningStatus"//按摩暂停

    const val CLOSE = "runningStatus"//按摩关闭

    const val FINISH = "runningStatus"//按摩结束

    const val SUOTUI = "legPosAdjustX"//小腿伸缩

    const val SHENTUI = "legPosAdjustX"//长腿伸缩

    const val HOTWAIST = "heatWaist"//腰部加热

    const val HOTLEG = "kneeHeat"//膝盖加热

    /**
     * All six TIME_ constants equal timeSet, and the minutes in each name appear nowhere in the
     * value.
     */
    const val TIME_5 = "timeSet"//时间设置

    const val TIME_10 = "timeSet"//时间设置

    const val TIME_15 = "timeSet"//时间设置

    const val TIME_20 = "timeSet"//时间设置

    const val TIME_25 = "timeSet"//时间设置

    const val TIME_30 = "timeSet"//时间设置
    const val LED = "led"//背灯调节
}
