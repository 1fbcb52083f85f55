package com.c.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the obfuscated disk LRU cache the app's DiskCache uses; hands on to Jake
 * Wharton's DiskLruCache. Only the members DiskCache calls, under the names it calls them by.
 */
public class a_2 {
    private final DiskLruCache cache;

    private a_2(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * Opens the cache in the directory; a different app version drops what was stored before.
     */
    public static a_2 a(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new a_2(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** Whether the cache has been closed. */
    public boolean a() {
        return cache.isClosed();
    }

    /** Starts an edit of the entry, or null while another edit of it is open. */
    public a_3 a(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new a_3(editor);
    }

    /** Removes the entry; false when there was none. */
    public boolean b(String key) throws IOException {
        return cache.remove(key);
    }

    /**
     * An open edit of one entry.
     */
    public static class a_3 {
        private final DiskLruCache.Editor editor;

        a_3(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /** Stream over the value last committed at the index, or null when there is none. */
        public InputStream a(int index) throws IOException {
            return editor.newInputStream(index);
        }

        /** Stream that writes the new value at the index. */
        public OutputStream b(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        /** Commits the edit. */
        public void a() throws IOException {
            editor.commit();
        }

        /** Abandons the edit. */
        public void b() throws IOException {
            editor.abort();
        }
    }
}
