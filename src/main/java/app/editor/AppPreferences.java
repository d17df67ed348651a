/*
 * Opens the private SharedPreferences file "app_prefs" for the given context and keeps it in a
 * public field.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

}
