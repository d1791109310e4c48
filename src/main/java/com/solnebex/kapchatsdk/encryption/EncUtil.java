package com.solnebex.kapchatsdk.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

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

    /**
     * Base64 of a fresh random 12-byte GCM IV followed by the AES/GCM ciphertext (with its 128-bit
     * tag) of the UTF-8 text, so no two encryptions under the key share an IV.
     */
    public static String encrypt(String plainText) throws Exception {
        SecretKey key = ((KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, null)).getSecretKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] ivAndEncrypted = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);
        return Base64.encodeToString(ivAndEncrypted, Base64.DEFAULT);
    }
}
