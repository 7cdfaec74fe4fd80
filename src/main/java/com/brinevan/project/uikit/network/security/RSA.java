/*
 * Builds RSA key objects from raw encoded key bytes through the platform KeyFactory. Each method
 * turns the checked GeneralSecurityException into a RuntimeException, so a malformed key fails at
 * the call as an unchecked error.
 */
package com.brinevan.project.uikit.network.security;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSA {
    private RSA(){}
    // 公钥为X.509编码，私钥为PKCS#8编码
    public static PublicKey publicKey(byte[] key) { try { return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)); } catch (GeneralSecurityException e) { throw new RuntimeException(e); } }
    /**
     * The bytes must already be decoded DER; a Base64 key string goes through Enc.decode64 first.
     */
    public static PrivateKey privateKey(byte[] key) { try { return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)); } catch (GeneralSecurityException e) { throw new RuntimeException(e); } }
}
