// Stand-in for the StartApp SDK's measurement internals (not served): the session's ad config type.
package com.startapp.android.publish.adsCommon.a;

public final class n {
}
