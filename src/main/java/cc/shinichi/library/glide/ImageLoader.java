/*
 * Finds the disk-cache file holding an image URL's source data, and clears the image loader's
 * memory cache. The URL and an empty signature form a DataCacheKey, which SafeKeyGenerator hashes
 * into the SHA-256 hex name that the disk cache files entries under.
 */
package cc.shinichi.library.glide;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;

import java.io.File;

import cc.shinichi.library.glide.cache.DataCacheKey;
import cc.shinichi.library.glide.cache.SafeKeyGenerator;

public class ImageLoader {
    public static void clearMemory(AppCompatActivity context) {
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    public static File getGlideCacheFile(Context context, String imageUrl) {
        try {
            DataCacheKey cacheKey = new DataCacheKey(new GlideUrl(imageUrl), EmptySignature.obtain());
            String safeKey = new SafeKeyGenerator().getSafeKey(cacheKey);
            File folder = new File(context.getCacheDir(), "image_manager_disk_cache");
            // The cache is opened with version 1, one file per entry and a 250 MB limit, and is
            // closed right after the lookup.
            DiskLruCache diskLruCache = DiskLruCache.open(folder, 1, 1, 1024 * 1024 * 250L);
            DiskLruCache.Value value = diskLruCache.get(safeKey);
            diskLruCache.close();
            if (value != null) {
                return value.getFile(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned both when no entry exists and when any step throws.
        return null;
    }
}
