/*
 * Builds one activity under Robolectric whose content is a single view, registers that view as
 * tracked ad "ad-1" with a freshly initialized web session, starts the ticker and drains the main
 * looper. It then prints the last URL the shadow web view recorded, which is the javascript call
 * the ticker built.
 */
package app.ad.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.ad.session.ticker.AdSessionTicker;
import app.ad.session.web.WebAdSession;
import app.measure.sdk.android.core.registry.AdContext;
import app.measure.sdk.android.core.registry.AdSessionRegistry;
import app.measure.sdk.android.core.tracking.TrackedView;

import com.startapp.android.publish.adsCommon.a.f_2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tracks one ad view and prints the view tree the ticker sends to its session web view.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View adView = new View(activity);
		activity.setContentView(adView);
		// Must come before the ticker runs, because init fills the window manager and density that
		// ViewInfoFactory uses to turn pixels into dp.
		AdContext.instance.init(activity);

		WebAdSession session = new WebAdSession(new ArrayList<f_2>(),
				"function setNativeViewHierarchy(tree) { console.log(JSON.stringify(tree)); }");
		session.initialize();
		AdSessionRegistry.instance.add(new TrackedView("ad-1", adView, session));

		AdSessionTicker.instance.startTicking();
		// idle runs every main-looper task now due; the ticker test below shows the first tick
		// runs at once, so one idle is enough for a send.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(shadowOf(session.getWebView()).getLastLoadedUrl());
	}
}
