/*
 * Stores one boolean in a private preferences file; reading it gives true until a value has been
 * written.
 */
package tool.osadiw.rule.ad;

import android.content.Context;

import tool.osadiw.rule.App;

/**
 * The personalised-recommendation switch, kept in SharedPreferences and on by default.
 */
public class RecommendConfig {

    private static final String PREFS = "RecommendConfig";
    private static final String KEY = "personalized";

    public static boolean isPersonalizedEnabled() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        // apply writes in the background, but the next read already sees the new value.
        App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
    }
}
