/*
 * Runs a repeating measurement tick on the main thread. startTicking posts tickTask at once and
 * scheduleTask 200 ms later, and scheduleTask then posts a tick and re-posts itself every 200 ms
 * while tickHandler is set. Each tick resets the shared instance's counters, builds JSON view
 * descriptions with the walker from walkerProvider, and queues tasks on eventDispatcher. The
 * ticker is also the visitor that the walkers call back: visit puts each visible view's
 * description under its parent's childViews and decides whether to descend further.
 */
package app.ad.session.ticker;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.measure.sdk.android.core.MeasureUtils;
import app.measure.sdk.android.core.util.ViewInfoFactory;
import app.measure.sdk.android.core.util.ViewVisibility;
import app.view.traversal.ViewWalker;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Periodically walks the views of the tracked ad sessions and hands the collected
 * view data to the event dispatcher.
 */
public final class AdSessionTicker implements ViewWalker.ViewVisitor {

	public com.startapp.android.publish.adsCommon.o.a visibilityTracker = new com.startapp.android.publish.adsCommon.o.a();

	public com.startapp.android.publish.adsCommon.k.a walkerProvider = new com.startapp.android.publish.adsCommon.k.a();

	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Set by startTicking; scheduleTask posts nothing more once this is null.
	 */
	public static Handler tickHandler = null;

	public double lastTime;

	public int visitedViewCount;

	public static final Runnable tickTask = new Runnable() {

		@Override
		public void run() {
			// The static instance is read when the task runs, not when tickTask is created, so a
			// tick started by startTicking always finds it set.
			AdSessionTicker adSessionTicker = AdSessionTicker.instance;
			adSessionTicker.visitedViewCount = 0;
			adSessionTicker.lastTime = MeasureUtils.currentTime();

			adSessionTicker.visibilityTracker.c();

			double viewScanStartTime = MeasureUtils.currentTime();
			ViewWalker viewWalker = adSessionTicker.walkerProvider.b();

			EventDispatcher eventDispatcher = adSessionTicker.eventDispatcher;

			// The two JSON targets are separate objects; the one queued here comes straight from
			// describe, with no walk over it.
			if (adSessionTicker.visibilityTracker.b().size() > 0) {
				JSONObject target = viewWalker.describe(null);
				eventDispatcher.taskQueue.enqueue(new UpdateEventTask(
						eventDispatcher,
						adSessionTicker.visibilityTracker.b(),
						target,
						viewScanStartTime));
			}

			if (adSessionTicker.visibilityTracker.a().size() > 0) {
				JSONObject target = viewWalker.describe(null);

				// Fills target's childViews tree through callbacks to visit, with visitAllChildren
				// true at the top level.
				viewWalker.walk(null, target, adSessionTicker, true);

				// Width and height stay 0 when no window manager is known; otherwise the real
				// display size in pixels is divided by density, e.g. 1080 x 1920 px at density 3.0
				// gives 360 x 640.
				float screenWidth = 0f;
				float screenHeight = 0f;

				WindowManager windowManager = ViewInfoFactory.windowManager;
				if (windowManager != null) {
					Point screenSize = new Point(0, 0);
					windowManager.getDefaultDisplay().getRealSize(screenSize);

					float density = ViewInfoFactory.density;
					screenWidth = screenSize.x / density;
					screenHeight = screenSize.y / density;
				}

				try {
					target.put("width", screenWidth);
					target.put("height", screenHeight);
				} catch (JSONException exception) {
					exception.printStackTrace();
				}

				eventDispatcher.taskQueue.enqueue(new SizeUpdateEventTask(
						eventDispatcher,
						adSessionTicker.visibilityTracker.a(),
						target,
						viewScanStartTime));
			} else {
				// Each tick therefore queues exactly one of SizeUpdateEventTask or EmptyEventTask.
				eventDispatcher.taskQueue.enqueue(new EmptyEventTask(eventDispatcher));
			}

			adSessionTicker.visibilityTracker.d();
		}
	};

	public static final Runnable scheduleTask = new Runnable() {

		@Override
		public void run() {
			// Re-posting itself from run keeps the 200 ms cadence going for as long as tickHandler
			// is non-null.
			if (tickHandler != null) {
				tickHandler.post(tickTask);
				tickHandler.postDelayed(scheduleTask, 200);
			}
		}
	};

	/**
	 * Shared instance.
	 */
	public static AdSessionTicker instance = new AdSessionTicker();

	public EventDispatcher eventDispatcher = new EventDispatcher(new EventCallback());

	public void visit(View view, ViewWalker viewWalker, JSONObject info) {
		// An invisible view is dropped with its whole subtree and is not counted in
		// visitedViewCount.
		if (!ViewVisibility.isVisible(view)) {
			return;
		}

		int walkMode = visibilityTracker.c(view);
		// A walk mode of 3 also drops the view and its subtree; further down, only mode 1 is
		// passed on as visitAllChildren true.
		if (walkMode == 3) {
			return;
		}

		JSONObject childInfo = viewWalker.describe(view);

		try {
			// childViews is created on the first kept child, so a parent with no kept children
			// gets no such key.
			JSONArray childViewList = info.optJSONArray("childViews");
			if (null == childViewList) {
				childViewList = new JSONArray();
				info.put("childViews", childViewList);
			}

			childViewList.put(childInfo);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}

		boolean foundSession = false;

		//Generate session info
		String adSessionId = visibilityTracker.a(view);
		// A view that has a session id is not descended into, so its subtree is left out of the
		// JSON.
		if (adSessionId != null) {
			try {
				childInfo.put("adSessionId", adSessionId);
			} catch (JSONException e) {
				Log.e("OMIDLIB", "Error with setting ad session id", e);
			}
			foundSession = true;
			visibilityTracker.e();
		}

		if (!foundSession) {
			List<String> friendlyObstructions = visibilityTracker.b(view);
			if (friendlyObstructions != null) {
				JSONArray friendlyObstructionListJsonArray = new JSONArray();
				for (String sessionId : friendlyObstructions) {
					friendlyObstructionListJsonArray.put(sessionId);
				}
				try {
					childInfo.put("isFriendlyObstructionFor", friendlyObstructionListJsonArray);
				} catch (JSONException e) {
					Log.e("OMIDLIB", "Error with setting friendly obstruction", e);
				}
			}
			// Recursing with this ticker as visitor makes the description tree follow the visible
			// view tree.
			viewWalker.walk(view, childInfo, this, walkMode == 1);
		}

		// Counts each view that got a JSON entry, including session views that ended the descent;
		// tickTask sets it back to 0 every tick.
		visitedViewCount++;
	}

	public final void startTicking() {
		// Because of the null check, a second call does not start a second scheduleTask chain.
		if (tickHandler == null) {
			tickHandler = new Handler(Looper.getMainLooper());

			tickHandler.post(tickTask);
			tickHandler.postDelayed(scheduleTask, 200);
		}
	}
}
