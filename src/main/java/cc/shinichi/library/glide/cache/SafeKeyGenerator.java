package cc.shinichi.library.glide.cache;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a key into the name the disk cache files it under: the SHA-256 of what the key feeds,
 * as lower-case hex.
 */
public class SafeKeyGenerator {

    public String getSafeKey(Key key) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        key.updateDiskCacheKey(digest);
        StringBuilder hex = new StringBuilder();
        for (byte x : digest.digest()) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
