// Stand-in for Glide's entry class: get(context) gives the one instance, which holds the image
// loader's memory cache; clearMemory() clears that cache.
package com.bumptech.glide;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Glide {
    private static Glide instance;

    private final Map<Object, Object> memoryCache = new ConcurrentHashMap<>();

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    /** Clears the memory cache. */
    public void clearMemory() {
        memoryCache.clear();
    }
}
