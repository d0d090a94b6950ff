package cc.shinichi.library.glide.cache;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * The key of an image's source data in the disk cache: the source (URL) key followed by its
 * signature, both fed to the digest.
 */
public class DataCacheKey implements Key {

    private final Key sourceKey;

    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
