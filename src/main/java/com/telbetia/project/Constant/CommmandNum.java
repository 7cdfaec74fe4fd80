/*
 * Holds two families of string constants. The command codes are decimal numbers carried as
 * strings, such as OPEN "1" or TIME_30 "115". They are grouped by function but not declared in
 * numeric order, and no two of them share a value. The status keys start with "2816@" or "2817@"
 * and are looked up verbatim in DataManager's state map, for example by isOpen, getHot and
 * getAirAll. A key either names a field or gives a Byte and Bit position, and the prefix is part
 * of the key, so "2816@Byte13Bit0" and "2817@Byte13Bit0" are separate entries.
 */
package com.telbetia.project.Constant;

/**
 * Every member is a public static final String, so code compares these values with equals, as
 * DataManager does, rather than as numbers.
 */
public class CommmandNum {

    //开始
    public static final String OPEN = "1";
    //暂停
    public static final String PAUSE = "2";
    //结束
    public static final String CLOSE = "4";
    /**
     * FINISH "5" is a separate code from CLOSE "4"; no constant in this class uses "3".
     */
    public static final String FINISH = "5";


    /**
     * Codes from QUANSSZ "8" to XIANTJZ "28" rise by one per line with no gaps, so a new constant
     * here needs a code not already taken, such as one of 29 to 33.
     */
    public static final String QUANSSZ = "8";
    public static final String LAONMS = "9";
    public static final String TAISLS = "10";
    public static final String SUAFS = "11";
    public static final String QINGCHX = "12";
    public static final String SHUMMS = "13";
    public static final String YUNDHF = "14";
    public static final String SHENDFS = "15";
    public static final String SHANGBZ = "16";
    public static final String DiTZ = "17";
    public static final String JIACZ = "18";
    public static final String GAOGZ = "19";
    public static final String WUJXX = "20";
    public static final String NVWMT = "21";
    public static final String NANSJT = "22";
    public static final String JIUZSY = "23";
    public static final String SUANTJZ = "24";
    public static final String JIANJHH = "25";
    public static final String JIZFS = "26";
    public static final String YAOTYH = "27";
    public static final String XIANTJZ = "28";
    //定点取件
    public static final String DINGDQUJ = "34";
    //追加机械宽度
    public static final String KUANDUADD = "37";
    //减小机械宽度
    public static final String KUANDUSUB = "36";
    //机芯上升
    public static final String JIXINUP = "38";
    //机芯下降
    public static final String JIXINDOWM = "39";
    //加大x3d
    public static final String JIX3DADD = "40";
    //减小x3d
    public static final String JIX3DSUB = "41";

    /**
     * TUINA "42" through QIAOROU "48" carry on from the 36 to 41 codes for width, core movement
     * and 3D above.
     */
    public static final String TUINA = "42";
    public static final String ROUN = "43";
    public static final String PAIDA = "44";
    public static final String ZHIYA = "45";
    public static final String QIAOJ = "46";
    public static final String RUID = "47";
    public static final String QIAOROU = "48";
    /**
     * DAOBEI jumps to "51", leaving 49 and 50 unused in this class.
     */
    public static final String DAOBEI = "51";
    public static final String SHENBEI = "52";
    public static final String JIANGTUI = "54";
    public static final String SHENTUI = "55";
    public static final String SUOTUI = "56";
    public static final String FUWEI = "57";
    /**
     * TAITUI "53" is declared after FUWEI "57" but fills the gap between SHENBEI "52" and JIANGTUI
     * "54", so codes 51 to 59 are all taken.
     */
    public static final String TAITUI = "53";
    public static final String LINZL1 = "58";
    public static final String LINZL2 = "59";
    /**
     * JIANBQR "101" stands apart from the other ranges; the timer codes further down take 110 to
     * 115.
     */
    public static final String JIANBQR = "101";
    //加热
    public static final String HOT = "85";
    //脚底光照
    public static final String JIAODGL = "78";
    //气囊全开
    public static final String AIR_ALL = "79";
    //足部充气
    public static final String AIR_ZUB = "76";
    //腿部充气
    public static final String AIR_TUIB = "75";
    //手部充气
    public static final String AIR_SHOUB = "74";
    //背部充气
    public static final String AIR_BEIB = "73";
    //肩部充气
    public static final String AIR_JIANB = "72";
    //充气强度加
    public static final String CONGQIQDADD = "68";
    //充气强度减
    public static final String CONGQIQDSUB = "69";
    //力度加
    public static final String LIDUADD = "64";
    //力度减
    public static final String LIDUSUB = "65";
    //速度加
    public static final String SUDUADD = "66";
    //速度减
    public static final String SUDUSUB = "67";

    //计时10分钟
    public static final String TIME_10 = "111";
    //计时15分钟
    public static final String TIME_15 = "112";
    //计时20分钟
    public static final String TIME_20 = "113";
    //计时25分钟
    public static final String TIME_25 = "114";
    //计时30分钟
    public static final String TIME_30 = "115";
    //计时5分钟
    public static final String TIME_5 = "110";

    //气囊底
    public static final String mStatusAirFoot = "2816@Byte9Bit4";
    //气囊臀部
    public static final String mStatusAirSit = "2816@Byte9Bit1";
    //气囊手部
    public static final String mStatusAirHand = "2816@Byte9Bit2";
    //气囊肩部
    public static final String mStatusAirShoulder = "2816@Byte9Bit0";
    //腿
    public static final String mStatusAirLeg = "2816@Byte9Bit3";
    //全部气囊
    public static final String mStatusAirAll = "2816@Byte9Bit5";

    //气囊臀部
    public static final String mStatusAirSiticon = "2817@Byte12Bit3";
    //气囊手部
    public static final String mStatusAirHandicon = "2817@Byte12Bit2";
    //气囊肩部
    public static final String mStatusAirShouldericon = "2817@Byte12Bit5";
    //腿
    public static final String mStatusAirLegicon = "2817@Byte12Bit1";
    //脚底
    public static final String mStatusAirFooticon = "2817@Byte12Bit0";


    //指压
    public static final String mStatusKnead = "2816@knead";

    //手图标亮灭
    public static final String mStatusHandIcon = "2817@icon_hand";
    //按摩图标亮灭
    public static final String mStatusKneadIcon = "2817@icon_knead";
    //加热
    public static final String mStatusHot = "2816@Byte10Bit0";
    //腿加热
    public static final String mStatusHotLeg = "2816@Byte13Bit0";
    //腰加热
    public static final String mStatusHotYao = "2816@Byte13Bit1";
    //LED
    public static final String mStatusLed = "2816@Byte12Bit0";


    //自动
    public static final String mStatusAuto = "2816@program_auto";

    //手动
    public static final String mStatusHand = "2816@program_hand";


    //脚底光照
    public static final String mStatusJdgl = "2816@Byte11Bit0";

    /**
     * Counterpart of mStatusJdgl under the 2817 prefix; Bit0 of its Byte3 is the one bit there not
     * used by the mStatusStPoint keys.
     */
    public static final String mStatusJdglIcon = "2817@Byte3Bit0";


    //0点
    public static final String mStatusStPoint0 = "2817@Byte3Bit1";
    //1点
    public static final String mStatusStPoint1 = "2817@Byte3Bit2";
    //2-6点
    public static final String mStatusStPoint2 = "2817@Byte3Bit3";
    /**
     * Point n from 0 to 6 maps to Byte3 bit n+1, so point 3 is Bit4 and point 6 is Bit7, which
     * fills Byte3.
     */
    public static final String mStatusStPoint3 = "2817@Byte3Bit4";
    public static final String mStatusStPoint4 = "2817@Byte3Bit5";
    public static final String mStatusStPoint5 = "2817@Byte3Bit6";
    public static final String mStatusStPoint6 = "2817@Byte3Bit7";
    //7-14
    public static final String mStatusStPoint7 = "2817@Byte13Bit0";
    /**
     * Points 7 to 14 map to Byte13 bit n-7, so point 10 is Bit3; these bits match the 2816 leg and
     * waist heat keys, and only the prefix keeps the keys apart.
     */
    public static final String mStatusStPoint8 = "2817@Byte13Bit1";
    public static final String mStatusStPoint9 = "2817@Byte13Bit2";
    public static final String mStatusStPoint10 = "2817@Byte13Bit3";
    public static final String mStatusStPoint11 = "2817@Byte13Bit4";
    public static final String mStatusStPoint12 = "2817@Byte13Bit5";
    public static final String mStatusStPoint13 = "2817@Byte13Bit6";
    public static final String mStatusStPoint14 = "2817@Byte13Bit7";


    //指压力度
    public static final String mStatusStrength = "2817@knead_degree";

    //脚踏拉伸
    public static final String mStatusSS = "2816@flex_leg";

    //背部服帖状态
    public static final String mStatusBACKUPDOWN = "2816@lift_back";
    //小腿服帖
    public static final String mStatusUPDOWNLeg = "2816@lift_leg";

    //气囊力度
    public static final String mStatusAirStrong = "2817@inflate_intensity";


    //3d强度
    public static final String mStatus3D = "2817@3D_flex_level";

    //按摩宽度
    public static final String mStatusWidth = "2817@width";

    //按摩速度

    public static final String mStatusSpeed = "2817@knock_speed";

    //肩部扫描中
    public static final String mStatusShoulderScanning = "2816@Byte15Bit4";
    //肩部ok
    public static final String mStatusShoulderOk = "2816@Byte15Bit5";
    //肩部调节中
    public static final String mStatusShoulderAdjust = "2816@Byte15Bit6";

    //是否在复位中
    public static final String mStatusIsResetting = "2816@Byte7Bit6";

    //机芯是否复位
    public static final String mStatusJXResetting = "2816@Byte1Bit4";
    //当前按摩运行到哪个时间点了
    public static final String mStatusTIME = "2817@STATUS_TIME";

    //定点
    public static final String mStatusDingdian = "2816@Byte15Bit0";

    //取件
    public static final String mStatusQujian = "2816@Byte15Bit1";

    //上下按摩时的拐点所在位置
    public static final String mStatusPointPosition = "2817@movement_point";

    /**
     * Keyed by a field name rather than a bit position, like mStatusPointPosition above it.
     */
    public static final String mStatusUPorDown = "2817@movement_updown";

    //LED
    public static final String LED = "93";

    //运行状态
    public static final String mStatusRunning = "2816@STATUS_RUNNING";

    //零重力
    public static final String mStatusZERO = "2816@zero-g";

}
