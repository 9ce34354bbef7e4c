package base.app.activity;

import android.app.Activity;

/**
 * Base of the app's activities.
 */
public class CompatActivity extends Activity {
}
