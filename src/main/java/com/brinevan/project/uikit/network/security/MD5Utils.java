/*
 * MD5 digest of a string's UTF-8 bytes, written as lowercase hex.
 */
package com.brinevan.project.uikit.network.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    private MD5Utils(){}
    /**
     * 字符串的MD5，32位小写十六进制
     */
    public static String stringToMD5(String source) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(Enc.getBytes(source));
            StringBuilder hex = new StringBuilder();
            // b & 0xFF turns the signed byte into 0 to 255 and %02x pads it to two digits, so byte
            // -1 gives "ff" and 10 gives "0a". The 16 digest bytes give 32 characters.
            for (byte b : hash) hex.append(String.format("%02x", b & 0xFF));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) { throw new RuntimeException(e); }
    }
}
