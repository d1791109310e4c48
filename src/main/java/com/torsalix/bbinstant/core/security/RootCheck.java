package com.torsalix.bbinstant.core.security;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Helpers of the root check that MultiTaskHandler2 runs once the remote config is fetched. The
 * check's file paths, command, package names, host and ports are shipped hex-encoded and encrypted
 * under the remote-config key "root_detetction_key"; this build keeps them encoded and has no
 * decoder, so decoding fails and the check reports the stored result, as it does without a key.
 */
public final class RootCheck {

    /**
     * The remote-config key the encoded strings are encrypted under; empty until the config has one.
     */
    public static String key = "";

    private RootCheck() {
    }

    public static String[] decodeList(String encoded) {
        throw new IllegalStateException("Root-check strings stay encoded in this build");
    }

    public static String decode(String encoded) {
        throw new IllegalStateException("Root-check strings stay encoded in this build");
    }

    /**
     * A build signed with test keys, as custom ROMs are.
     */
    public static boolean hasTestKeys() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /**
     * The Superuser app left in the system partition.
     */
    public static boolean hasSuperuserApk() {
        return new File("/system/app/Superuser.apk").exists();
    }

    public static boolean isDebuggableSystem() {
        return "1".equals(systemProperty("ro.debuggable"));
    }

    public static boolean isInsecureSystem() {
        return "0".equals(systemProperty("ro.secure"));
    }

    /**
     * The system partition mounted writable.
     */
    public static boolean hasWritableSystem() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(" ");
                if (fields.length > 3 && "/system".equals(fields[1]) && fields[3].startsWith("rw")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // no mount table to read: nothing to report
        }
        return false;
    }

    private static String systemProperty(String name) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
