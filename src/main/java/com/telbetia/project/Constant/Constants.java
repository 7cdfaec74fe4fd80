/*
 * Fixed settings read elsewhere: the device access point's address and port, Wi-Fi name filter and
 * password, key names, timer labels and hand-mode value codes.
 */
package com.telbetia.project.Constant;

public class Constants {

        /**
         * Parsed once when the class loads; a non-numeric configured value makes Integer.parseInt
         * throw and the class fail to initialize.
         */
        public static final int DEVICE_AP_PORT= Integer.parseInt(com.melrirex.base.Constant.Hosts.get("ap.port", "5000"));

        public static final String DEVICE_AP_IP=com.melrirex.base.Constant.Hosts.get("ap.ip", "10.10.100.1");

        public static final String DEVICE_AP_FLITER="OGA";

        public static final String DEVICE_AP_PSW="OGA-1234";

        public static final String AUTO_LINK_SSID="OGAWATECH-WIFI";

        public static final String AUTHORITY = "com.velrazo.project.fileprovider";

        public static final String SAVE_COUNT="save_count";
        public static final String SAVE_VERSION="save_version";
        /**
         * These TIME_ labels share names with CommmandNum's TIME_ command codes, so code using
         * both must qualify them by class.
         */
        public static final String TIME_5="5 : 00";
        public static final String TIME_10="10 : 00";
        public static final String TIME_15="15 : 00";
        public static final String TIME_20="20 : 00";
        public static final String TIME_25="25 : 00";
        public static final String TIME_30="30 : 00";


        public static final String SN = "CHAIR_SN";


        /**
         * Values come in pairs ending in 1 and 2 with a shared tens digit, such as QJ1 "31" and
         * QJ2 "32"; TUIN has the single value "10".
         */
        public static final String HAND_VALUE_QJ1="31";
        public static final String HAND_VALUE_QJ2="32";
        public static final String HAND_VALUE_RQ1="51";
        public static final String HAND_VALUE_RQ2="52";
        public static final String HAND_VALUE_ZY1="41";
        public static final String HAND_VALUE_ZY2="42";
        public static final String HAND_VALUE_RD1="21";
        public static final String HAND_VALUE_RD2="22";
        public static final String HAND_VALUE_PD1="61";
        public static final String HAND_VALUE_PD2="62";
        public static final String HAND_VALUE_TUIN="10";
}
