package cc.shinichi.library.c;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.o.g_2;

import java.io.File;

/**
 * Static helpers around the image cache; not meant to be instantiated by the methods shown.
 */
public class b {
    public static void a(AppCompatActivity context) {
        com.bumptech.glide.b.c(context.getApplicationContext()).b();
    }

    /**
     * Returns the cached file for imageUrl, or null when no entry exists or any step throws.
     */
    public static File b(Context context, String imageUrl) {
        try {
            cc.shinichi.library.c.c.a cacheKey = new cc.shinichi.library.c.c.a(new g_2(imageUrl), com.bumptech.glide.p.a.c());
            String str = new cc.shinichi.library.c.c.b().a(cacheKey);
            File folder = new File(context.getCacheDir(), "image_manager_disk_cache");
            // The cache folder is opened with a size limit of 1024*1024*250 = 262,144,000 bytes.
            com.bumptech.glide.disklrucache.DiskLruCache acquire = com.bumptech.glide.disklrucache.DiskLruCache.open(folder, 1, 1, 1024 * 1024 * 250L);
            com.bumptech.glide.disklrucache.DiskLruCache.Value value = acquire.get(str);
            acquire.close();
            if (value != null) {
                return value.getFile(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
