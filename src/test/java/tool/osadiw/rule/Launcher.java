/*
 * Starts one screen of the app under Robolectric from the command line, as a JUnit test, and
 * records what it shows. The start method builds the intent from system properties and taps the
 * views in the given order. After the first start and after every tap, settle runs posted work,
 * follows any screen that was started and grants any permission request, and it hands back the
 * screen now in front. The text of that screen and of a dialog still showing is printed through
 * printTexts, and both are drawn into one PNG.
 */
package tool.osadiw.rule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.uhhiu.osszq.hi.R;

/**
 * The start command (README), not a test: starts -Dactivity (MainActivity by default) with
 * -Dextras=key=value,... (whole numbers as int extras), taps the views named in -Dtap=id,...
 * (going on in a screen that a tap starts, and allowing each permission asked for), prints the texts on screen and writes the screen to -Dpng (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        // A name with no dot gets the activty package prefix, so "MainActivity" loads
        // tool.osadiw.rule.activty.MainActivity; a dotted name is used as it is.
        Class<?> type = Class.forName(name.contains(".") ? name : "tool.osadiw.rule.activty." + name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // With the property unset, the split gives one empty entry with no "=", so no extra is
        // added; the limit of 2 keeps any later "=" in the value, so "a=b=c" puts "b=c" under "a".
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                // Only an optional minus and digits count as a number, so "-12" becomes int -12
                // and "1.5" stays a string; a run of digits beyond int range, such as
                // "3000000000", makes parseInt throw and ends the run.
                if (pair[1].matches("-?\\d+")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        Activity activity = settle((Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get());
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                // The id is found by the name of its field in R.id, so a name that is not there
                // throws NoSuchFieldException.
                int id = R.id.class.getField(tap).getInt(null);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dialog that is showing is searched first, so an id that both the dialog and
                // the screen have taps the dialog's view; with neither, findViewById gives null
                // and the click throws.
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
                (view != null ? view : activity.findViewById(id)).performClick();
                // Each later tap goes to the screen this tap led to, not to the first one.
                activity = settle(activity);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        // The bitmap takes the laid-out size of the window; at xhdpi's 2x density the 360dp width
        // is 720 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is transparent, so this white fill is the background wherever the
        // views draw nothing.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(dialogView);
            // Alpha 0x66 is 102 of 255, about 40% black, laid over the whole screen before the
            // dialog is drawn on top.
            canvas.drawColor(0x66000000);
            // Centres the dialog: a 720 px screen and a 600 px dialog give an x offset of (720 -
            // 600) / 2 = 60.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        String png = System.getProperty("png", "target/screen.png");
        // The stream closes even if compress throws; the folder in the path has to exist already.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png);
    }

    /**
     * Runs what is posted, then goes on in each screen that was started and answers each
     * permission request as a user who taps "allow" would; returns the screen shown last.
     */
    private static Activity settle(Activity activity) throws Exception {
        // One second of the looper's clock runs what is posted now and the delayed tasks due
        // within that second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started;
        // Each call takes one intent off the application's queue of started screens; a new screen
        // can start more, so the loop ends only when the queue is empty.
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent with a component is a screen and replaces the current one; a permission
            // request has no component and carries ACTION_REQUEST_PERMISSIONS; any other intent is
            // dropped.
            if (started.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, started).setup().get();
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                // The request is answered for the screen in front, the one that made it.
                answerPermissions(activity, started, true);
            }
            // Runs the new screen's posted work or the result handler before the queue is read
            // again.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
    }

    /** Answers a permission request that activity started: all allowed (and granted) or all denied. */
    public static void answerPermissions(Activity activity, Intent request, boolean allow) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A new int array holds zeros, and zero is PERMISSION_GRANTED, so the allow path needs no
        // fill; the deny path sets every entry to PERMISSION_DENIED.
        int[] results = new int[names.length];
        if (allow) {
            // Granting in the shadow application keeps later permission checks in line with the
            // "granted" results sent back.
            Shadows.shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Delivers the answer as the result of that request, so the screen gets its permission
        // callback as it would after a real prompt.
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * Walks the tree depth first; a view that is INVISIBLE or GONE is skipped together with all
     * its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView web = Shadows.shadowOf((WebView) view);
            ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
            // Content given with a base URL is preferred over plain loadData; with neither, the
            // text is empty.
            String html = data != null ? data.data : web.getLastLoadData() != null ? web.getLastLoadData().data : "";
            // A loaded URL wins over inline content, and inline content prints at most its first
            // 200 characters, so a 500-character page shows characters 0 to 199.
            System.out.println("web: " + (web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                    : html.substring(0, Math.min(html.length(), 200))));
        }
        // Only text that is not empty is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
