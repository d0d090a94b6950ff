/*
 * Checks the cleaning screens. The main screen's tabs open them with the right extras,
 * PhotoOrVedioClearActivity lists files under external storage by extension type and deletes the
 * ticked rows, and it shows an empty notice or, without storage permission, nothing. FileActivity
 * counts and empties the app's cache folders, and the static extension matcher is checked on its
 * own. Files are written with put() before each screen is built, so the screen's first listing
 * sees them.
 */
package tool.osadiw.rule.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uhhiu.osszq.hi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tool.osadiw.rule.Launcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CleanScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts a new main screen, clicks a tab and then a menu item, idling the main looper after
     * each so posted work runs, and returns the intent that was started, which is null if none
     * was. The first flag is committed as false beforehand.
     */
    private Intent open(int tab, int menu) {
        app.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(menu).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The file is zero-filled with the given number of bytes. The sizes matter where FileActivity
     * totals them.
     */
    private static File put(File dir, String path, int size) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /**
     * Both storage permissions are granted before the screen is built, so its listing runs without
     * a request. The type values the tests use are 1 for images, 2 for video and 3 for audio, as
     * matchesExtensionsPerType shows.
     */
    private PhotoOrVedioClearActivity photos(int type) {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(app, PhotoOrVedioClearActivity.class).putExtra("type", type).putExtra("from", 1);
        return Robolectric.buildActivity(PhotoOrVedioClearActivity.class, intent).setup().get();
    }

    /**
     * Finds a row by its tv_name text and throws an AssertionError naming the missing row, so a
     * failed lookup reads as a test failure.
     */
    private static View row(Activity activity, String name) {
        ViewGroup list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void tabsOpenTheCleanScreens() {
        // The defaults 0 and -1 make a missing extra fail. The clean tab's menu1 gives type 1 from
        // 1, and the home tab's menu1 gives type 2 from 0.
        Intent intent = open(R.id.tab_clean, R.id.menu1);
        assertEquals(PhotoOrVedioClearActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(1, intent.getIntExtra("from", -1));
        assertEquals(FileActivity.class.getName(), open(R.id.tab_clean, R.id.qtv_clear).getComponent().getClassName());
        intent = open(R.id.tab_home, R.id.menu1);
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(0, intent.getIntExtra("from", -1));
    }

    @Test
    public void listsPhotosRecursivelyAndDeletesTheTickedOnes() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        // a.jpg sits at the top of DCIM, b.PNG one folder deeper with an upper-case extension, and
        // v.mp4 is not an image. Two rows therefore show that the search recurses, ignores case
        // and leaves out other types.
        File a = put(root, "DCIM/a.jpg", 10), b = put(root, "DCIM/x/b.PNG", 10), video = put(root, "v.mp4", 10);
        PhotoOrVedioClearActivity activity = photos(1);
        ViewGroup list = activity.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        row(activity, "a.jpg").performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        assertFalse(a.exists());
        assertTrue(b.exists() && video.exists());
        assertEquals(1, list.getChildCount());
        assertEquals("已删除1个文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesNothingWhenNothingIsTicked() throws IOException {
        // s.mp3 matches type 3, so the list has a row, yet deleting with nothing ticked must keep
        // the file.
        File song = put(Environment.getExternalStorageDirectory(), "Music/s.mp3", 10);
        photos(3).findViewById(R.id.btn_delete).performClick();
        assertTrue(song.exists());
        assertEquals("请先勾选要删除的文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saysTheListIsEmpty() {
        assertEquals(View.VISIBLE, photos(2).findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void listsNothingWithoutStoragePermission() throws IOException {
        put(Environment.getExternalStorageDirectory(), "p.jpg", 10);
        // No permission is granted here. The request the screen starts is answered with false,
        // after which p.jpg must not be listed.
        Intent intent = new Intent(app, PhotoOrVedioClearActivity.class).putExtra("type", 1);
        Activity activity = Robolectric.buildActivity(PhotoOrVedioClearActivity.class, intent).setup().get();
        Launcher.answerPermissions(activity, shadowOf(activity).getNextStartedActivity(), false);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.list)).getChildCount());
        assertEquals("未获得存储权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleansTheCacheFolders() throws IOException {
        // 100 bytes in the internal cache plus 300 in the external one make 400. The expected text
        // is formatted by the platform Formatter so it follows the test's locale. The second clean
        // then finds nothing.
        File inner = put(app.getCacheDir(), "t/a.tmp", 100), outer = put(app.getExternalCacheDir(), "b.tmp", 300);
        FileActivity activity = Robolectric.buildActivity(FileActivity.class).setup().get();
        String size = Formatter.formatFileSize(activity, 400);
        assertEquals("2个文件，共" + size, ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());
        activity.findViewById(R.id.btn_clean).performClick();
        assertFalse(inner.exists() || outer.exists());
        assertEquals("已清理2个文件，释放" + size, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_clean).performClick();
        assertEquals("没有可清理的垃圾", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void matchesExtensionsPerType() {
        // The checks show that matching ignores case (A.JPEG), needs a dot (a bare mp3 fails) and
        // uses only the last extension (a.mp3.txt fails).
        assertTrue(PhotoOrVedioClearActivity.matches("A.JPEG", 1) && PhotoOrVedioClearActivity.matches("c.webp", 1));
        assertTrue(PhotoOrVedioClearActivity.matches("clip.3gp", 2) && PhotoOrVedioClearActivity.matches("s.m4a", 3));
        assertFalse(PhotoOrVedioClearActivity.matches("a.jpg", 2) || PhotoOrVedioClearActivity.matches("mp3", 3));
        assertFalse(PhotoOrVedioClearActivity.matches("a.mp3.txt", 3));
    }
}
