// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad ever fills.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public static final List<String> testDevices = new ArrayList<String>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
