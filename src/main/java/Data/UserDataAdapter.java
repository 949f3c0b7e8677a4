package Data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: each value is stored as a string in the app's SharedPreferences and read
 * back as a number, or as the saved text.
 */
public class UserDataAdapter {

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    public static void SavePref(String key, String value, Context ctx) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    /** Returns 0 when the key is absent or its value is not a number. */
    public static int LoadPref(String key, Context ctx) {
        try {
            return Integer.parseInt(prefs(ctx).getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Returns the value as it was saved, "" when the key is absent. */
    public static String LoadPrefText(String key, Context ctx) {
        return prefs(ctx).getString(key, "");
    }
}
