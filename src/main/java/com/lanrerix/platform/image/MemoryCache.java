/*
 * Keeps bitmaps under string keys while tracking their total byte size; after each put, checkSize
 * evicts from the least recently used end until the total is within the limit.
 */
package com.lanrerix.platform.image;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    private static final String TAG = "MemoryCache";
    static MemoryCache DEFAULT_CACHE = new MemoryCache(1024 * 1024);
    private long limit;
    private long size = 0; // current allocated size
    // access-ordered, so iteration starts at the least recently used entry
    private Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(32, 0.75f, true));

    public MemoryCache(long limit) {
        this.limit = limit;
    }

    /**
     * A lower limit is enforced only at the next put, since nothing is evicted here.
     */
    public void setLimit(long new_limit) {
        limit = new_limit;
    }

    public Bitmap get(String id) {
        return cache.get(id);
    }

    public synchronized void put(String id, Bitmap bitmap) {
        try {
            Bitmap old_bitmap = cache.get(id);
            if (old_bitmap == bitmap || bitmap == null) return;
            if (old_bitmap != null) {
                size -= getSizeInBytes(old_bitmap);
            }
            cache.put(id, bitmap);
            size += getSizeInBytes(bitmap);
            // Runs after the new bitmap is counted, so a bitmap larger than the whole limit ends
            // up evicted too.
            checkSize();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public synchronized void remove(String id) {
        Bitmap removed = cache.remove(id);
        // An absent id returns null, which counts as 0 bytes, so size stays unchanged.
        size -= getSizeInBytes(removed);
    }

    private void checkSize() {
        if (size >= limit) {
            Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
            // With limit 100 and three 40-byte entries (size 120), only the oldest is removed,
            // leaving 80.
            while (iter.hasNext() && size > limit) {
                Map.Entry<String, Bitmap> entry = iter.next();
                Bitmap bitmap = entry.getValue();
                size -= getSizeInBytes(bitmap);

                iter.remove();
            }
            Log.i(TAG, "Clean cache. New size=" + size + ", length=" + cache.size());
        }
    }

    public void clear() {
        cache.clear();
        size = 0;
    }

    private long getSizeInBytes(Bitmap bitmap) {
        if (bitmap == null) return 0;
        // A 100-pixel-high bitmap with 400 bytes per row counts as 40000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
