package ma.ocp.otalent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * A utility class to simplify getting and setting values from the shared preferences
 */

public final class SharedPrefsUtils {

    /**
     * Disable the class's default constructor
     */
    private SharedPrefsUtils() {
    }

    /**
     * @param appContext              the application's context from which we get the shared preferences
     * @param preferenceKey the String preference key to be retrieved
     * @return the saved preference value
     */
    public static String getStringPreference(Context appContext, String preferenceKey) {
        // All helpers here use the app-wide default preferences file, so keys share one namespace.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Returns null when the key is missing; reading a key stored under another type throws
        // ClassCastException.
        return settings != null ? settings.getString(preferenceKey, null) : null;
    }

    /**
     * @param appContext              the application's context from which we get the shared preferences
     * @param preferenceKey the Integer preference key to be retrieved
     * @return the saved preference value
     */
    public static int getIntPreference(Context appContext, String preferenceKey) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing key also returns 0, so it cannot be told apart from a stored 0.
        return settings != null ? settings.getInt(preferenceKey, 0) : 0;
    }

    /**
     * @param appContext              the application's context from which we get the shared preferences
     * @param preferenceKey the Long preference key to be retrieved
     * @return the saved preference value
     */
    public static Long getLongPreference(Context appContext, String preferenceKey) {
        Long defaultValue = 0L;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        // getLong returns a primitive, which is boxed into the Long result.
        return settings != null ? settings.getLong(preferenceKey, defaultValue) : defaultValue;
    }


    /**
     * Clears all values stored in the default shared preferences.
     *
     * @param appContext the application's context from which we get the shared preferences
     */
    public static void clearSharedPreferences(Context appContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.clear();
        // apply updates memory at once and writes to disk in the background, with no result
        // reported.
        editor.apply();
    }

    /**
     * @param appContext              the application's context from which we get the shared preferences
     * @param preferenceKey the String preference key to be set with the given value
     * @param preferenceValue the preference value to be associated with the given key
     */
    public static void setStringPreference(Context appContext, String preferenceKey, String preferenceValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A null or empty key is silently ignored. A null value removes the key.
        if (settings != null && !TextUtils.isEmpty(preferenceKey)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(preferenceKey, preferenceValue);
            editor.apply();
        }
    }

    /**
     * @param appContext              the application's context from which we get the shared preferences
     * @param preferenceKey the Integer preference key to be set with the given value
     * @param preferenceValue the preference value to be associated with the given key
     */
    public static void setIntPreference(Context appContext, String preferenceKey, int preferenceValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        if (settings != null && !TextUtils.isEmpty(preferenceKey)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(preferenceKey, preferenceValue);
            editor.apply();
        }
    }

    /**
     * @param appContext              the application's context from which we get the shared preferences
     * @param preferenceKey the Long preference key to be set with the given value
     * @param preferenceValue the preference value to be associated with the given key
     */
    public static void setLongPreference(Context appContext, String preferenceKey, Long preferenceValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        if (settings != null && !TextUtils.isEmpty(preferenceKey)) {
            SharedPreferences.Editor editor = settings.edit();
            // preferenceValue is unboxed here, so a null value throws NullPointerException.
            editor.putLong(preferenceKey, preferenceValue);
            editor.apply();
        }
    }
}
