// Stand-in for the pick-media library's PermissionHelper: when every permission is already granted
// it calls onGranted(); otherwise a headless android.app.Fragment asks the system for them
// (request code 1024) and, with the answer, calls onGranted() when all are granted, else
// onDenied(). The reason text is not shown.
package com.quexin.pickmedialib.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String reason, PermissionCallback callback,
                                          String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.callback = callback;
                activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
                fragment.requestPermissions(permissions, 1024);
                return;
            }
        }
        callback.onGranted();
    }

    /** Asks for the permissions and hands the answer to the callback, then removes itself. */
    public static final class RequestFragment extends Fragment {
        private PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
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
