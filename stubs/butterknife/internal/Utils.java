// Stand-in for ButterKnife's internal Utils: the view lookups the X_ViewBinding classes call; a missing
// view or one of the wrong type throws IllegalStateException naming the field/method it was for.
package butterknife.internal;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        throw new IllegalStateException("Required view '" + resourceName(source, id) + "' with ID " + id
                + " for " + who + " was not found.");
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        throw new IllegalStateException("View '" + resourceName(view, id) + "' with ID " + id + " for " + who
                + " was of the wrong type (" + view.getClass().getName() + ", not " + cls.getName() + ").");
    }

    private static String resourceName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
