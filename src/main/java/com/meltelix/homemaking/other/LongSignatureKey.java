/*
 * A Glide cache key built from a long value, so images loaded under different values are cached
 * separately.
 */
package com.meltelix.homemaking.other;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class LongSignatureKey implements Key {

    /**
     * A signature of zero keeps the "default" text.
     */
    private String value = "default";

    public LongSignatureKey(Long signature) {
        if (signature != 0L) {
            this.value = String.valueOf(signature);
        }
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return value.equals(o.toString());
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Feeds the text's bytes, in the platform default charset, into Glide's disk-cache digest.
        messageDigest.update(value.getBytes());
    }
}
