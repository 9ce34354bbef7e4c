/*
 * Runs each task synchronously on the caller's thread, so a task is finished before enqueue
 * returns.
 */
package app.ad.session.ticker;

/**
 * The task queue of the event dispatcher: runs each task as it is queued, so in order.
 */
public final class EventCallback {

	public void enqueue(Runnable task) {
		task.run();
	}
}
