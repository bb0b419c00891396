/*
 * Encrypts text into single-line Base64 AES ciphertext and decrypts it back, both with one fixed
 * key; when a cipher step throws, the exception is printed and an empty string is returned.
 */
package com.valtevel.brasarex.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {

    /**
     * getBytes on this string supplies the key, so its byte count must be a valid AES key length
     * (16, 24 or 32); otherwise init throws InvalidKeyException and both methods return an empty
     * string.
     */
    private static final String key = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";

    public static String encrypt(String text) {
        String result = "";
        byte[] keyValue = key.getBytes();
        Key key = new SecretKeySpec(keyValue, 0, keyValue.length, "AES");
        // Wrapping the encoded bytes again yields the same key material as the first spec.
        Key secretKey = new SecretKeySpec(key.getEncoded(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encryptedBytes = cipher.doFinal(text.getBytes());
            result = new String(Base64.encode(encryptedBytes, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT breaks its output into lines, so the newlines are stripped to give one
        // line.
        return result.replace("\n", "");
    }

    public static String decrypt(String encryptedText) {
        String result = "";
        // Malformed Base64 throws IllegalArgumentException here, outside the try, so it reaches
        // the caller.
        byte[] encryptBytes =  Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] keyValue = key.getBytes();
        Key key = new SecretKeySpec(keyValue, 0, keyValue.length, "AES");
        Key secretKey = new SecretKeySpec(key.getEncoded(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedBytes =  cipher.doFinal(encryptBytes);
            result = new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return result;
    }

}
