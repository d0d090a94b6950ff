// Stand-in for Glide's Key: something that identifies cached data by feeding its bytes to a digest.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public interface Key {
    void updateDiskCacheKey(MessageDigest messageDigest);
}
