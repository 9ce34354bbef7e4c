// Stand-in for the Start.io (StartApp) ad SDK (an ad service, not served): no ad ever shows.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** A medium rectangle banner: a plain view. */
public class Mrec extends View {
    public Mrec(Context context) {
        super(context);
    }
}
