// Stand-in for Glide's entry class (Glide): c(context) gives the one instance, which holds the
// image loader's memory cache; b() clears that cache.
package com.bumptech.glide;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b {
    private static b instance;

    private final Map<Object, Object> memoryCache = new ConcurrentHashMap<>();

    public static synchronized b c(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    /** Clears the memory cache. */
    public void b() {
        memoryCache.clear();
    }
}
