// Stand-in for Glide's empty signature (EmptySignature): c() gives the Key that feeds nothing.
package com.bumptech.glide.p;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class a implements Key {
    private static final a EMPTY = new a();

    private a() {
    }

    public static Key c() {
        return EMPTY;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
