// Stand-in for the pick-media library's PermissionHelper, kept simple: when every permission is
// already granted it calls onGranted(); otherwise it asks the system for them
// (activity.requestPermissions, code 1024) and calls onDenied() at once, so a grant takes effect only
// on a later request. The reason text is not shown.
package com.quexin.pickmedialib.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String reason, PermissionCallback callback,
                                          String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, 1024);
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    public interface PermissionCallback {
        void onDenied();

        void onGranted();

        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static void onDenied(PermissionCallback callback) {
            }
        }
    }
}
