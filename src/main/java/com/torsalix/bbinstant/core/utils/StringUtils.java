package com.torsalix.bbinstant.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.torsalix.bbinstant.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text helpers: amounts in rupees, the app version, and the client credentials that the backend
 * sends encrypted.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whole amounts without decimals ("0", "25"), others with two ("12.50"); no grouping, so the
     * text parses back with Double.parseDouble.
     */
    public static String formatAmount(double amount) {
        if (amount == Math.rint(amount)) {
            return String.valueOf((long) amount);
        }
        return String.format(Locale.US, "%.2f", amount);
    }

    public static String formatAmount(Context context, double amount) {
        return formatRupeeAmount(context, amount);
    }

    public static String formatRupee(Context context, int amount) {
        return context.getString(R.string.format_rupee, String.valueOf(amount));
    }

    public static String formatRupeeAmount(Context context, double amount) {
        return context.getString(R.string.format_rupee, formatAmount(amount));
    }

    public static String formatRupeeString(String amount) {
        return "\u20B9" + (amount == null ? "" : amount);
    }

    public static String formatPrice(String price) {
        return formatRupeeString(price);
    }

    public static boolean isInvalidAmount(double amount) {
        return Double.isNaN(amount) || Double.isInfinite(amount);
    }

    /**
     * The amount rounded to whole rupees, or null when it is not a number.
     */
    public static Integer toIntOrNull(double amount) {
        return isInvalidAmount(amount) ? null : (int) Math.round(amount);
    }

    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A price text such as "25" or "25.50" in whole rupees (rounded); 0 when it is not a number.
     */
    public static int parseAmount(String value) {
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Turns the two characters backslash and n, as the backend sends them, into line breaks.
     */
    public static String unescapeNewlines(String text) {
        return text == null ? null : text.replace("\\n", "\n");
    }

    /**
     * Client id and secret arrive encrypted when the user record says so: AES (ECB, PKCS5 padding)
     * in Base64, keyed by the first 16 bytes of the SHA-256 of the record's timestamp written in
     * decimal. Returns the value unchanged when it cannot be decrypted.
     */
    public static String decrypt(long timestamp, String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(timestamp).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }
}
