/*
 * Encrypts a string in one static call: the key text is Base64-decoded into X.509 bytes, made into
 * an RSA public key and used with PKCS#1 v1.5 padding, and the ciphertext comes back as
 * single-line Base64.
 */
package com.talrevan.digitalnest.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the payment parameters with the merchant's RSA public key (Base64 X.509).
 */
public class RSAUtility {

    public static String encrypt(String plainText, String key) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, such as a malformed key or an input longer than the key size minus
            // eleven bytes, returns null instead of throwing, so callers must check for null.
            return null;
        }
    }
}
