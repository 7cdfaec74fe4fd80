/*
 * Converts between bytes, hex strings, single-byte hex values and UUIDs, and computes a one-byte
 * additive checksum over a hex packet. Helpers are independent static methods; only hexToByte
 * relies on charToByte and intToHex on toReturn0.
 */
package com.brinevan.project.uikit.util;

import java.nio.ByteBuffer;
import java.util.UUID;

public class HexUtil {

    public static String byte2Hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (byte aB : b) {
            // Masking with 0xFF maps a signed byte to 0..255, so byte -1 gives "ff" rather than
            // "ffffffff"; one-digit results get a leading zero, e.g. 10 becomes "0A".
            stmp = (Integer.toHexString(aB & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }

    /**
     * Keeps only the low byte as two uppercase digits: 5 gives "05", 300 (0x12c) is cut to "2C",
     * and -1 gives "FF".
     */
    public static String intToHex(int n) {

        String hex = Integer.toHexString(n);
        if (hex.length() < 2) {
            hex = toReturn0(2 - hex.length()) + hex;
        } else if (hex.length() > 2) {
            hex = hex.substring(hex.length() - 2, hex.length());
        }
        return hex.toUpperCase();
    }


    public static int hexToInt(String hex) {
        // Reads only the first two characters as high and low nibble, e.g. "1A" is 1*16+10 = 26;
        // any further characters are ignored.
        return Integer.parseInt(hex.substring(0, 1), 16) * 16 + Integer.parseInt(hex.substring(1, 2), 16);
    }

    public static String hexToIntString(String s) {
        return String.valueOf(hexToInt(s));
    }

    private static String toReturn0(int j) {
        String h = "";
        for (int i = 0; i < j; i++) {
            h += "0";
        }
        return h;
    }

    public static byte[] hexToByte(String hexString) {
        if (hexString != null && !hexString.equals("")) {
            hexString = hexString.toUpperCase();
            // An odd length drops the last character, so "ABC" yields the single byte 0xAB.
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] d = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                d[i] = (byte) ((charToByte(hexChars[pos]) << 4) | charToByte(hexChars[pos + 1]));
            }
            return d;
        } else {
            return null;
        }
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] toByte(UUID uuid) {
        // Writes the most significant half first in ByteBuffer's default big-endian order; toUUID
        // reads in the same order, so the two invert each other.
        byte[] byUuid = new byte[16];
        ByteBuffer bb = ByteBuffer.wrap(byUuid);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return bb.array();
    }

    public static UUID toUUID(byte[] byUuid) {
        ByteBuffer bb = ByteBuffer.wrap(byUuid);
        return new UUID(bb.getLong(), bb.getLong());
    }

    /**
     * 求16进制的各字节的累加和
     */
    public static String getHexSum(String packet) {
        if (packet == null || "".equals(packet)) {
            return "00";
        }
        int sum = 0;
        // Spaces are removed first, so "FF 02" and "FF02" sum the same: 255+2 = 257, 257 % 0x100 =
        // 1, returned as "01" in lowercase, unlike byte2Hex.
        String trim = packet.replaceAll(" ", "");
        int len = trim.length();
        if (len % 2 != 0) {
            return "00";
        }
        for (int i = 0; i < len; i = i + 2) {
            String substring = trim.substring(i, i + 2);
            sum += Integer.parseInt(substring, 16);
        }
        String s = Integer.toHexString(sum % 0x100);
        s = s.length() < 2 ? "0" + s : "" + s;
        return s;
    }
}
