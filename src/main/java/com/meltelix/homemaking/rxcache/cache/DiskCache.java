/*
 * Disk-backed byte store on DiskLruCache, with one value file per entry, keyed by the encoded form
 * of the caller's key. The directory is chosen from external or internal cache storage, and the
 * app versionCode serves as the cache version. If open fails, cache stays null, so put, get,
 * contains and remove answer false or null and isClosed answers true; a null key is still checked
 * first.
 */
package com.meltelix.homemaking.rxcache.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jakewharton.disklrucache.DiskLruCache;
import com.meltelix.homemaking.rxcache.util.RxCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCache implements ByteCache {
    private DiskLruCache cache;

    /**
     * diskCacheSize is in megabytes: 10 gives 10 * 1024 * 1024 = 10485760 bytes. The product is
     * int arithmetic, so it stays positive only up to 2047. An IOException from open is swallowed
     * and leaves cache null.
     */
    public DiskCache(Context context, String cacheDirName, int diskCacheSize) {
        if (diskCacheSize <= 0) throw new IllegalArgumentException("diskCacheSize must > 0.");
        try {
            cache = DiskLruCache.open(resolveDir(context, cacheDirName), getAppVersion(context), 1, diskCacheSize * 1024 * 1024);
        } catch (IOException e) {
        }
    }

    public boolean isClosed() {
        if (cache == null) return true;
        return cache.isClosed();
    }

    /**
     * A NullPointerException from the storage lookup, such as getExternalCacheDir returning null,
     * falls back to the internal cache dir with the same sub-folder name.
     */
    private File resolveDir(Context context, String cacheDirName) {
        File cacheDir;
        try {
            cacheDir = externalOrInternalDir(context, cacheDirName);
        } catch (NullPointerException e) {
            String cachePath = context.getCacheDir().getPath() + File.separator + cacheDirName;
            cacheDir = new File(cachePath);
        }
        if (!cacheDir.exists()) cacheDir.mkdirs();
        return cacheDir;
    }

    private File externalOrInternalDir(Context context, String cacheDirName) {
        String mediaPath;
        // The internal cache dir is used only when external storage is both unmounted and
        // removable; every other case takes the external cache dir.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            mediaPath = context.getCacheDir().getPath();
        } else {
            mediaPath = context.getExternalCacheDir().getPath();
        }
        return new File(mediaPath + File.separator + cacheDirName);
    }

    /**
     * DiskLruCache discards its stored entries when this version differs from the one on disk, so
     * each new versionCode starts with an empty cache. If the package lookup fails, 1 is used.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return 1;
    }

    public boolean put(String key, byte[] data) {
        RxCacheUtils.checkNotNull(key, "key is null or empty.");
        key = RxCacheUtils.encodeKey(key);
        if (cache == null) return false;
        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        try {
            // edit returns null while another editor holds this key, and that case is reported as
            // a failed put.
            editor = cache.edit(key);
            if (editor == null) return false;
            os = editor.newOutputStream(0);
            if (os != null) {
                // data must be non-null. All of it goes to value index 0, the only value, because
                // open was given valueCount 1.
                os.write(data, 0, data.length);
                os.flush();
                // The stream is closed before commit, so the entry is published only with all
                // bytes written.
                RxCacheUtils.closeQuietly(os);
                editor.commit();
                return true;
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            // A failed write is closed and abandoned, so the entry is not left locked.
            RxCacheUtils.closeQuietly(os);
            abortQuietly(editor);
        }
        return false;
    }

    private static void abortQuietly(DiskLruCache.Editor editor) {
        if (editor == null) return;
        try {
            editor.abort();
        } catch (IOException e) {
        }
    }

    @Override
    public byte[] get(String key, boolean force) {
        RxCacheUtils.checkNotNull(key, "key is null or empty.");
        // force deletes the entry and reports a miss. remove gets the raw key because it encodes
        // the key itself.
        if (force) {
            remove(key);
            return null;
        }
        key = RxCacheUtils.encodeKey(key);
        if (cache == null) return null;
        DiskLruCache.Editor editor = null;
        InputStream is = null;
        try {
            // Reads also go through an editor, so a read returns null while another edit holds the
            // key. A key with no stored value gives a null stream, and that edit is aborted.
            editor = cache.edit(key);
            if (editor == null) return null;
            is = editor.newInputStream(0);
            if (is != null) {
                byte[] data = RxCacheUtils.readBytes(is);
                RxCacheUtils.closeQuietly(is);
                editor.commit();
                return data;
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            RxCacheUtils.closeQuietly(is);
            abortQuietly(editor);
        }
        return null;
    }

    /**
     * Answers by reading the whole value; force is false, so the entry is kept.
     */
    public boolean contains(String key) {
        RxCacheUtils.checkNotNull(key, "key is null or empty.");
        return get(key, false) != null;
    }

    /**
     * A key that was not stored, or any exception from DiskLruCache, gives false.
     */
    public boolean remove(String key) {
        RxCacheUtils.checkNotNull(key, "key is null or empty.");
        key = RxCacheUtils.encodeKey(key);
        if (cache == null) return false;
        try {
            return cache.remove(key);
        } catch (Exception e) {
        }
        return false;
    }
}
