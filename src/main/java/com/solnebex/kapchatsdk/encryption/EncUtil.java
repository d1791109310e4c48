package com.solnebex.kapchatsdk.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts what the chat keeps on the device (the login response) with the AES key "samplekeyalias"
 * of the AndroidKeyStore. KapchatHelper loads keyStore and creates that key (GCM, no padding,
 * randomized encryption not required) before calling encrypt.
 */
public class EncUtil {

    public static KeyStore keyStore;

    private static final String KEY_ALIAS = "samplekeyalias";
    // The key does not demand a random IV, so one fixed 12-byte GCM IV is used.
    private static final byte[] FIXED_IV = new byte[12];

    /**
     * Base64 of the AES/GCM ciphertext (with its 128-bit tag) of the UTF-8 text.
     */
    public static String encrypt(String plainText) throws Exception {
        SecretKey key = ((KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, null)).getSecretKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, FIXED_IV));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
