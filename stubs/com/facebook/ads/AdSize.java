// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad ever fills.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
