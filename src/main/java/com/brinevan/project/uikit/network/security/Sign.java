/*
 * Signs strings and checks signatures with java.security.Signature, rethrowing its checked
 * exceptions as RuntimeException. The string overloads decode keys and signatures with
 * Enc.decode64 and read data bytes through Enc.getBytes. The overloads with fewer arguments fill
 * in the default algorithm.
 */
package com.brinevan.project.uikit.network.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class Sign {
    /**
     * This holds "SHA1withRSA". The qualified forward reference is legal, and SHA1withRSA is a
     * compile-time constant, so the value is inlined rather than read as null.
     */
    public static final String DEFAULT_SIGNATURE_ALGORITHM = Sign.SHA1withRSA;
    // Signature 算法
    public static final String SHA1withRSA = "SHA1withRSA";
    public static final String SHA256withRSA = "SHA256withRSA";
    private Sign(){}
    /**
     * An unknown algorithm name comes out as an unchecked RuntimeException wrapping
     * NoSuchAlgorithmException.
     */
    public static Signature getSignature(String algorithm) { try { return Signature.getInstance(algorithm); } catch (NoSuchAlgorithmException e) { throw new RuntimeException(e); } }
    /**
     * initVerify runs before update and resets the instance, so one Signature can be reused across
     * sequential calls. A mismatch returns false, while a bad key or a malformed signature throws.
     */
    public static boolean verify(Signature signature, PublicKey publicKey, byte[] text, byte[] sign) { try { signature.initVerify(publicKey); signature.update(text); return signature.verify(sign); } catch (InvalidKeyException | SignatureException e) { throw new RuntimeException(e); } }
    public static boolean verify(String algorithm, PublicKey publicKey, String data, String sign) { return verify(getSignature(algorithm), publicKey, Enc.getBytes(data), Enc.decode64(sign)); }
    /**
     * The key string is decoded by Enc.decode64 and then built into a public key by RSA.publicKey.
     */
    public static boolean verify(String algorithm, String key, String data, String sign) { return verify(algorithm, RSA.publicKey(Enc.decode64(key)), data, sign); }
    public static boolean verify(String key, String data, String sign) { return verify(DEFAULT_SIGNATURE_ALGORITHM, key, data, sign); }
    public static byte[] signature(Signature signature, PrivateKey privateKey, byte[] data) { try { signature.initSign(privateKey); signature.update(data); return signature.sign(); } catch (InvalidKeyException | SignatureException e) { throw new RuntimeException(e); } }
    /**
     * The private key string goes through Enc.decode64 and RSA.privateKey. The raw signature bytes
     * are returned encoded by Enc.encode64.
     */
    public static String signature(String algorithm, String key, String data) { return Enc.encode64(signature(getSignature(algorithm), RSA.privateKey(Enc.decode64(key)), Enc.getBytes(data))); }
    public static String signature(String key, String data) { return signature(DEFAULT_SIGNATURE_ALGORITHM, key, data); }
}
