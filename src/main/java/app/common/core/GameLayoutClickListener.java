/*
 * Click handler for the spin screen that opens a web address from settings in a custom tab,
 * picking the address by the mode stored under check_threegamemode.
 */
package app.common.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belbenor.mimi.Mimi_Spin_Activity;
import com.belbenor.mimi.R;

import app.common.helper.AdHelper;

public class GameLayoutClickListener implements View.OnClickListener {
    public final Mimi_Spin_Activity activity;

    public GameLayoutClickListener(Mimi_Spin_Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // As the spin screen's banner: "gamezop" opens gamezop_url and "qureka" qureka_url in a
        // custom tab; any other mode does nothing.
        String mode = activity.services.preferences.sharedPreferences.getString("check_threegamemode", "");
        // The mode also names its URL key: the mode text plus "_url" is read below, so the two
        // checks here and the keys must match.
        if (mode.equals("gamezop") || mode.equals("qureka")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Putting the session extra, even as null, is what marks the intent as a custom-tab
            // request under the Custom Tabs protocol; the toolbar color and instant-apps extras
            // only style it.
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", AdHelper.getColor(activity, R.color.color_primary));
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            // setPackage limits resolution to that one browser package instead of letting the
            // system choose.
            intent.setPackage("com.android.chrome");
            intent.setData(Uri.parse(activity.services.preferences.sharedPreferences.getString(mode + "_url", "")));
            // A null options bundle is the same as starting with no options.
            activity.startActivity(intent, null);
        }
    }
}
