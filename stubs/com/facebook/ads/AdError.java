// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad ever fills.
package com.facebook.ads;

public class AdError {
    /**
     * No error code here, unlike the SDK's.
     */
    public static final AdError NO_FILL = new AdError("No fill");

    public final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
