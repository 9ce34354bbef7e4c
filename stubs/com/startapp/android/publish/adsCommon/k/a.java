// Stand-in for the StartApp SDK's measurement internals (not served): gives the view walker, doing the real work.
package com.startapp.android.publish.adsCommon.k;

import app.view.traversal.ChildViewWalker;
import app.view.traversal.RootViewWalker;
import app.view.traversal.ViewWalker;

public final class a {

	public ViewWalker b() {
		return new RootViewWalker(new ChildViewWalker());
	}
}
