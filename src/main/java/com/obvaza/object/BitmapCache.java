/*
 * Keeps bitmaps in an LRU cache keyed by arbitrary objects. The cache is sized at one tenth of the
 * VM's maximum heap in kilobytes, and BitmapLruCache weighs each entry in kilobytes so the two
 * units match. Lookups discard bitmaps that were recycled elsewhere.
 */
package com.obvaza.object;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
    private LruCache<Object, Bitmap> cache;


    public BitmapCache() {
        int maxMemory = computeCacheSize();
        createCache(maxMemory);
    }

    private int computeCacheSize() {
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // For example, a 256 MB heap limit gives 262144 KB, so the budget is 26214 KB.
        final int cacheSize = memClass / 10; // using 1/10 of available mem
        return cacheSize;
    }

    private void createCache(int cacheSize) {
        cache = new BitmapLruCache(this, cacheSize);
    }


    public void clear() {
        cache.evictAll();
    }

    public void remove(Object key) {
        cache.remove(key);
    }

    public void put(Object key, Bitmap bitmap) {
        // Removing first reports the replaced bitmap as a plain removal before the new one is
        // stored.
        remove(key);
        cache.put(key, bitmap);
    }

    public Bitmap get(Object key) {
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            // A recycled bitmap can no longer be drawn, so it is evicted and the lookup is treated
            // as a miss.
            if (bitmap.isRecycled()) {
                remove(key);
                bitmap = null;
            }
        }
        return bitmap;
    }
}
