/*
 * Static helpers for converting between byte arrays, hex strings, binary-digit strings and
 * numbers, for data read from or written to a Bluetooth device. Hex digits are read in pairs, one
 * pair per byte. hexToByte depends on charToByte for each digit, and algorismToHex and intToHex
 * pad on the left with toReturn0. None of the methods keep any state.
 */
package com.velrazo.project.ble;

/**
 * 将十六进制的字符串转换城字节数组
 */
public class HexUtils {

    // 把字节数组转换为对应的十六进制字符串
    public static String getHexString(byte[] b, int start, int len, boolean inverse) {
        // Builds two uppercase digits per byte from start to start+len, with a space after each
        // byte when inverse is true; {0x0A, 0xFF} gives "0AFF" or "0A FF ".
        String result = "";
        for (int i = start; i < start + len; i++) {
            // Masking with 0xFF makes a negative byte print as 00–FF and not as a sign-extended
            // int.
            String hexString = Integer.toHexString(b[i] & 0xFF);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            if (inverse) {
                hexString = hexString + " ";
            }
            result += hexString.toUpperCase();
        }
        return result;
    }

    // 将十六进制字符串转为字节数组
    public static byte[] hexToByte(String hex) {
        // Null or empty input gives null. Otherwise a trailing odd digit is dropped because len is
        // length/2, and "1F" becomes the single byte 0x1F.
        if ((hex == null) || (hex.equals(""))) {
            return null;
        } else {
            // Upper-casing first lets charToByte find lowercase digits in its uppercase table.
            hex = hex.toUpperCase();
            int len = hex.length() / 2;
            byte[] result = new byte[len];
            char[] arr = hex.toCharArray();
            for (int i = 0; i < len; i++) {
                int predix = charToByte(arr[i * 2]) << 4;
                int laster = charToByte(arr[i * 2 + 1]);
                int res = (predix | laster);
                result[i] = (byte) res;
            }
            return result;
        }
    }

    /**
     * Returns "0" or "1" for one bit of the byte, counted from the lowest bit at 0; 0x05 at
     * position 2 gives "1".
     */
    public static String getByteInPosition(byte b, int position) {
        int flag = b >>> position;
        flag &= 1;
        return String.valueOf(flag);
    }

    public static String getByteInPosition(String hex, int section, int position) {
        byte[] b = hexToByte(hex);
        // Only works on a copy that is decoded from the string, so the shift does not change the
        // caller's data.
        b[section] = (byte) (b[section] >>> position);
        int flag = b[section] & 1;
        return String.valueOf(flag);
    }

    /**
     * Writes the 8 bits of value with the highest bit first, then forces to 0 each index named in
     * array; 0x05 with {7} gives "00000100".
     */
    public static String getBitString(byte value, int[] array) {
        byte[] result = new byte[8];
        for (int i = 7; i >= 0; i--) {
            result[i] = (byte) ((value & 1));
            value = (byte) (value >> 1);
        }
        for (int i = 0; i < array.length; i++) {
            int index = array[i];
            result[index] = 0;
        }
        String binString = "";
        for (int i = 0; i < 8; i++) {
            binString += result[i];
        }
        return binString;
    }

    /**
     * 将字节数组转化为二进制码字符串
     *
     * @param bytes
     * @return
     */
    public static String getBinaryString(byte[] bytes) {
        // Appends the decimal value of each byte, so an array that holds only 0s and 1s, such as
        // {1,0,1}, gives "101".
        String result = "";
        for (byte aByte : bytes) {
            result += aByte;
        }
        return result;
    }

    public static String hexString2binaryString(String hexString) {
        // Null or odd-length input gives null. Each hex digit becomes 4 binary digits, so "A5"
        // gives "10100101".
        if (hexString == null || hexString.length() % 2 != 0)
            return null;
        String bString = "", tmp;
        for (int i = 0; i < hexString.length(); i++) {
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hexString
                    .substring(i, i + 1), 16));
            // Keeping the last four characters of "0000" plus the binary text pads short values;
            // the digit 2 gives "0010".
            bString += tmp.substring(tmp.length() - 4);
        }
        return bString;
    }

    private static byte charToByte(char c) {
        // The index in the uppercase digit table is the digit's value, for example 'C' gives 12.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /*
     * @param:16进制的字符串
     * @return:加法之和的16进制字符串
     * */
    public static String addHexString(String data_content) {
        // Adds the value of each two-digit pair and returns the sum in lowercase hex with no
        // padding; "0102FF" gives 1+2+255=258, which is "102".
        String[] arr_hex = new String[data_content.length() / 2];

        for (int i = 0; i < data_content.length() / 2; i++) {
            arr_hex[i] = data_content.substring(i * 2, i * 2 + 2);
        }
        long sum = 0;
        for (int i = 0; i < arr_hex.length; i++) {
            long temp = 0;
            temp = Long.parseLong(arr_hex[i], 16);
            sum += temp;
        }
        return Long.toHexString(sum);
    }

    /**
     * Turns each hex pair into the character with that code, ignoring a trailing odd digit; "4869"
     * gives "Hi".
     */
    public static String convertHexToString(String hex) {

        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length() - 1; i += 2) {

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);

            temp.append(decimal);
        }

        return sb.toString();
    }

    /**
     * Decodes each hex pair into an int from 0 to 255, so "0AFF" gives {10, 255}. The digits are
     * upper-cased first so that the 'A' arithmetic also works for lowercase input.
     */
    public static int[] hexStringToAlgorism(String hex) {
        hex = hex.toUpperCase();
        int hex_length = hex.length() / 2;
        int[] result = new int[hex_length];
        for (int i = 0; i < hex_length; i++) {
            String hexStr = hex.substring(i * 2, i * 2 + 2);
            // 将每一个十六进制字符分别转换成一个十进制

            int j = 0;
            int algorism = 0;
            for (j = hexStr.length(); j > 0; j--) {
                char hexChar = hexStr.charAt(j - 1);
                // 将十六进制字符转换成对应的十进制数字
                int value = (hexChar >= '0' && hexChar <= '9' ? (hexChar - '0')
                        : (hexChar - 'A' + 10));
                // Weights each digit by its power of 16 from the right, so for "FF" that is 15*16
                // + 15 = 255.
                algorism += Math.pow(16, (hexStr.length() - j)) * value;
            }

            result[i] = algorism;
        }
        return result;
    }

    /**
     * Parses a decimal string and returns uppercase hex of exactly HexLength bytes, zero-padded on
     * the left or cut to the low digits; "10" with length 2 gives "000A", "300" with length 1
     * gives "2C".
     */
    public static String algorismToHex(String algorism, int HexLength) {
        String hex_result = Integer.toHexString(Integer.valueOf(algorism));
        if (hex_result.length() != HexLength * 2) {
            if (hex_result.length() < HexLength * 2) {
                hex_result = toReturn0(HexLength * 2 - hex_result.length()) + hex_result;
            } else {
                hex_result = hex_result.substring(hex_result.length() - HexLength * 2, hex_result.length());
            }
        }
        return hex_result.toUpperCase();
    }

    /**
     * Gives exactly two uppercase hex digits: 5 gives "05", and 300 (12C) keeps only the low byte,
     * "2C".
     */
    public static String intToHex(int algorism) {
        String hex_result = Integer.toHexString(algorism);
        if (hex_result.length() != 2) {
            if (hex_result.length() < 2) {
                hex_result = toReturn0(2 - hex_result.length()) + hex_result;
            } else {
                hex_result = hex_result.substring(hex_result.length() - 2, hex_result.length());
            }
        }
        return hex_result.toUpperCase();
    }

    /**
     * Builds a string of length zeros for left padding; a length of zero or less gives an empty
     * string.
     */
    public static String toReturn0(int length) {
        String result = "";
        for (int i = 0; i < length; i++) {
            result += 0 + "";
        }
        return result;
    }
}
