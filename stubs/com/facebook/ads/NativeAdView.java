// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    /** The view that shows a loaded native ad: none ever loads, so it stays empty. */
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
