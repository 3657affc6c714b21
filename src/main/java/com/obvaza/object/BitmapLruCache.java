/*
 * Extends the raw-typed LruCache so it weighs entries in kilobytes and logs each removal, reading
 * the recycled flag of the removed bitmap before and after the base hook runs.
 */
package com.obvaza.object;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.Log;

class BitmapLruCache extends LruCache {

    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        logEntryRemoval(evicted, key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @SuppressLint("NewApi")
    @Override
    protected int sizeOf(Object key, Object bitmap) {
        return bitmapSize(key, (Bitmap) bitmap);
    }

    @SuppressLint("NewApi")
    protected int bitmapSize(Object key, Bitmap bitmap) {
        // The weight is in KB, so the maxSize from BitmapCache is a KB budget. getByteCount needs
        // API 12; older versions use row bytes times height. A 100x100 ARGB_8888 bitmap is 40000
        // bytes, or 39 KB after integer division, and a bitmap under 1024 bytes weighs 0.
        int bytes = Build.VERSION.SDK_INT >= 12 ? bitmap.getByteCount() / 1024 : bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        return bytes;
    }

    protected void logEntryRemoval(boolean evicted, Object key, Bitmap oldValue, Bitmap newValue) {
        Log.d("BitmapCache", "before removal - recycled: " + oldValue.isRecycled());
        super.entryRemoved(evicted, key, oldValue, newValue);
        Log.d("BitmapCache", "after removal - recycled: " + oldValue.isRecycled());
    }

}
