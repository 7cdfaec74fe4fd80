/*
 * UTF-8 encoding and Base64 without line breaks for the security helpers such as MD5Utils. Encoded
 * output is one line, and decoding takes the same flag.
 */
package com.brinevan.project.uikit.network.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Enc {
    private Enc(){}
    public static byte[] getBytes(String text) { return text.getBytes(StandardCharsets.UTF_8); }
    public static byte[] decode64(String text) { return Base64.decode(text, Base64.NO_WRAP); }
    public static String encode64(byte[] data) { return Base64.encodeToString(data, Base64.NO_WRAP); }
}
