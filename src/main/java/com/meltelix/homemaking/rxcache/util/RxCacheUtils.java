package com.meltelix.homemaking.rxcache.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for the cache: null checks, key hashing and stream handling.
 */
public class RxCacheUtils {

    /**
     * Returns the object, or throws NullPointerException with the message when it is null.
     */
    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * MD5 of the key as 32 lower-case hex digits, which the disk store accepts as a file name.
     */
    public static String encodeKey(String key) {
        try {
            // UTF-8 bytes make the same key hash alike on every device. MD5 gives 16 bytes, hence
            // 32 hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a negative byte into 0..255, so -1 prints as "ff" rather than
                // "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java requires both MD5 and UTF-8 on every platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null is ignored and a failing close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
