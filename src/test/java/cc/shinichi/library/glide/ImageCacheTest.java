/*
 * Checks that ImageLoader.getGlideCacheFile finds the file that Glide's disk cache holds for a
 * URL, and that a URL with no entry gives null. The test writes the entry itself, under the key
 * the cache would use, and reads it back through the loader.
 */
package cc.shinichi.library.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.disklrucache.DiskLruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void findsTheCachedFileOfAUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://example.com/a.png";
        // The disk cache names an entry by the SHA-256 (hex) of the URL followed by the empty signature.
        String key = String.format("%064x", new BigInteger(1,
                MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8))));
        // Opens the cache directory the loader reads, with one value per entry and a 1 MiB size
        // limit.
        DiskLruCache cache = DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, 1024 * 1024);
        DiskLruCache.Editor editor = cache.edit(key);
        editor.set(0, "image bytes");
        editor.commit();
        // Closed before the lookup so the loader can open the same directory itself.
        cache.close();

        assertEquals("image bytes", new String(Files.readAllBytes(ImageLoader.getGlideCacheFile(context, url).toPath()), StandardCharsets.UTF_8));
        assertNull(ImageLoader.getGlideCacheFile(context, "https://example.com/b.png"));
        // No assertion follows; the call only has to finish without throwing.
        ImageLoader.clearMemory(Robolectric.buildActivity(AppCompatActivity.class).get());
    }
}
