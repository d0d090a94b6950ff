// Stand-in for Glide's URL key (GlideUrl): a Key whose digest input is the URL's UTF-8 bytes.
package com.bumptech.glide.load.model;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GlideUrl implements Key {
    private final String url;

    public GlideUrl(String url) {
        this.url = url;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(url.getBytes(StandardCharsets.UTF_8));
    }
}
