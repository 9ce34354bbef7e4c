// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The ad choices icons of a native ad. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Ignores both ads; shows no icon.
        super(context);
    }
}
