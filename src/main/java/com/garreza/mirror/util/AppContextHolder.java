/*
 * Static slots for the application Context, read by GlUtils, and an int frameIndex.
 */
package com.garreza.mirror.util;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static int frameIndex;
}
