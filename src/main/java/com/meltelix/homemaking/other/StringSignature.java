/*
 * Glide cache key built from a single string, which falls back to "default" when given zero or an
 * empty string. Equality, hashing and the disk cache key all come from that string.
 */
package com.meltelix.homemaking.other;

import android.text.TextUtils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Glide 缓存签名：以字符串作为缓存 key，
 * 可让同一路径的不同图片不共用缓存，例如
 *      .signature(new StringSignature(System.currentTimeMillis()))
 */
public class StringSignature implements Key{
	public static final String DEFAULT_KEY = "default";
	private String version = DEFAULT_KEY;

	/**
	 * Zero keeps the default key. The comparison unboxes the Long, so a null argument is not
	 * accepted.
	 */
	public StringSignature(Long version) {
		if (version != 0) {
			this.version = String.valueOf(version);
		}
	}

	/**
	 * Both null and the empty string keep the default key.
	 */
	public StringSignature(String version) {
		if (!TextUtils.isEmpty(version)) {
			this.version = version;
		}
	}

	@Override
	public String toString() {
		return this.version;
	}

	/**
	 * Compares against the other object's toString(), so any object whose text equals this version
	 * counts as equal.
	 */
	@Override
	public boolean equals(Object o) {
		return this.version.equals(o.toString());
	}

	@Override
	public int hashCode() {
		return this.version.hashCode();
	}

	/**
	 * The disk cache key is the version's bytes in the platform default charset.
	 */
	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(version.getBytes());
	}
}
