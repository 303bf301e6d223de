/*
 * Encrypts and decrypts with AES in CBC mode and PKCS5 padding, exchanging ciphertext as Base64
 * text. Key and IV strings are used as raw bytes, so the key must come to 16, 24 or 32 bytes and
 * the IV to exactly 16, or init throws.
 */
package com.game.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryUtil {

    public static String encryptAES(String key, String ivString, String plainText) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(ivString.getBytes("utf8"));
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
        // Plain text and key are encoded with the platform default charset, while the IV here is
        // read as UTF-8.
        byte[] encrypted = cipher.doFinal(plainText.getBytes());
        return Base64.encode(encrypted);
    }
    //AES解密
    public static String decryptAES(String key, String ivString, String crypto) throws Exception {
        //先解密base64
        byte[] encrypted = Base64.decode(crypto);
        IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
        // A wrong key, IV or corrupted input usually makes doFinal throw on bad padding rather
        // than return garbage.
        byte[] decrypted = cipher.doFinal(encrypted);
        return new String(decrypted);
    }
}
