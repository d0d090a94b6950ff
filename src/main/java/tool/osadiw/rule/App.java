/*
 * Application subclass that stores itself in static fields when created, so other code can reach
 * the app context without being passed one.
 */
package tool.osadiw.rule;

import android.app.Application;

import com.garreza.mirror.util.AppContextHolder;

import java.io.File;

public class App extends Application {

    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both fields are set only in onCreate, so getContext returns null until then.
        context = this;
        AppContextHolder.appContext = this;
    }

    /**
     * The app's working folder, made on first use.
     */
    public String getDirPath() {
        File dir = getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is not available, and the internal
        // files folder is used instead.
        if (dir == null) {
            dir = getFilesDir();
        }
        // mkdirs returns false for a folder that already exists; the result is ignored, and the
        // path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
