/*
 * One static, publicly settable settings reference; this class never assigns it, so it is null
 * until some caller sets it.
 */
package app.common.core.data;

import android.content.SharedPreferences;

public class AppData {
    public static SharedPreferences sharedPreferences;
}
