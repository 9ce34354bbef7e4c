// Stand-in for the StartApp SDK's measurement internals (not served): a session script resource, doing the real work.
package com.startapp.android.publish.adsCommon.a;

import java.net.URL;

public final class f_2 {

	public final URL url;

	public f_2(URL url) {
		this.url = url;
	}

	public URL b() {
		return url;
	}
}
