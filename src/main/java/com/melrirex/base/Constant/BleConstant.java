/*
 * Collects the fixed codes used when building and reading hex-text messages for a device.
 * Two-character hex strings each name a one-byte function code. Longer hex strings give message
 * headers and a fixed ping/pong pair. Plain ints tag status events. Every member is a public
 * static final constant with no behaviour, so callers compare or concatenate these values
 * directly.
 */
package com.melrirex.base.Constant;

public class BleConstant {
    /**
     * Each function code below is one byte written as two uppercase hex digits, so it can be
     * appended straight onto a hex command string.
     */
    public static final String TURNING = "01";
    public static final String PAUSE = "02";//暂停
    public static final String TIME = "03";//时间
    public static final String ZERO = "00";//无功能

    public static final String DiTZ = "11";
    public static final String SHANGBZ = "10";
    public static final String JIXINUP = "21";
    public static final String JIXINDOWM = "22";
    public static final String JIX3DADD = "23";
    public static final String JIX3DSUB = "24";

    public static final String NVWMT = "15";
    public static final String NANSJT = "16";
    public static final String JIUZSY = "17";
    public static final String WUJXX = "14";
    public static final String GAOGZ = "13";
    public static final String JIACZ = "12";

    public static final String YUNDHF = "0E";
    public static final String SUAFS = "0B";
    public static final String SHUMMS = "0D";
    public static final String SHENDFS = "0F";


    public static final String QUANSSZ = "08";
    public static final String TAISLS = "0A";
    public static final String LAONMS = "09";
    /**
     * PONG is COMMAND_HEAD followed by "001C", and PING is the same text as BAG3_HEAD, so a
     * received string matching one of these also matches the other.
     */
    public static final String PONG = "7BA001001C";
    public static final String PING = "7BB304383032";
    public static final String BEIB = "40";
    public static final String DAOBEI = "33";//倒背
    public static final String JIANGTUI = "36";//降腿
    public static final String TAITUI = "35";
    public static final String SHENBEI = "34";//伸背
    public static final String JIAODGL = "47";//脚底滚轮
    public static final String SHENTUI = "37";//伸腿
    public static final String QINGCHX = "0C";
    public static final String FUWEI = "39";
    public static final String WENGRF = "49";
    public static final String SUOTUI = "38";//缩腿
    public static final String TUIB = "42";
    public static final String ZUB = "43";//足部
    public static final String SHOUB = "41";
    public static final String LED = "4A";//LED展示
    public static final String YINCTB = "47";
    public static final String JIANBQR = "58";
    public static final String JIANB = "3F";//肩背
    public static final String LINZL1 = "3A";
    public static final String LINZL2 = "3B";
    public static final String SUDUADD = "2F";//速度+
    public static final String SUDUSUB = "30";//速度-
    public static final String KUANDUADD = "31";//宽度+
    public static final String KUANDUSUB = "32";//宽度-
    public static final String QIAOR = "2B";
    public static final String QIAOJ = "29";
    public static final String LIDUADD = "2D";//力度+
    public static final String LIDUSUB = "2E";//力度-
    public static final String ROUN = "27";//揉捏
    public static final String TUINA = "2C";//推拿
    public static final String RUID = "28";
    public static final String YINYADD = "4B";//音乐音量+
    public static final String YINYSUB = "4C";//音乐音量-
    public static final String CONGQIQDADD = "44";
    public static final String CONGQIQDSUB = "45";
    public static final String ZHIYA = "2A";//指压


    /**
     * Each header is three bytes, six hex characters; the send header and COMMAND_RESPON differ
     * only in their second byte, A0 versus B0.
     */
    public static final String COMMAND_HEAD = "7BA001";//发送
    public static final String COMMAND_RESPON = "7BB001";

    /**
     * The three packet headers share the "7BB" prefix, but BAG3_HEAD runs twelve characters while
     * the other two are six.
     */
    public static final String BAG1_HEAD = "7BB10E";
    public static final String BAG2_HEAD = "7BB210";
    public static final String BAG3_HEAD = "7BB304383032";

    public static final String RSA = "RSA_PRIVATE_KEY_PLACEHOLDER";
    /**
     * These status codes mix notations: 0x14 to 0x18 are decimal 20 to 24, so they stay distinct
     * from 17, 19 and 29 further down.
     */
    public static final int CODE_DEVICE_TURN_OFF = 0x14;
    public static final int CODE_DEVICE_LINK_BREAK = 0x15;
    public static final int CODE_LEFT_TIME = 0x16;
    public static final int CODE_VOICE_TURNON = 0x17;
    public static final int CODE_VOICE_TURNOFF = 0x18;
    public static final int CODE_DEVICE_CONNECTED = 29;

    public static final int CODE_NO_USER = 19;
    public static final String APPID = "APP_ID_PLACEHOLDER";
    public static final int CODE_DEVICE_CONNECTFAIL =17;
}
