// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner ad. */
public class AdView extends FrameLayout implements Ad {
    public final String placementId;
    public final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /** With no listener there is no one to tell that nothing filled. */
    public void loadAd() {
    }
}
