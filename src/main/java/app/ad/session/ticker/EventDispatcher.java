/*
 * Holds the task queue and lastState, the memory that UpdateEventTask and EmptyEventTask share to
 * skip sending unchanged trees.
 */
package app.ad.session.ticker;

/**
 * Sends the view trees to the session web views through its task queue.
 */
public final class EventDispatcher {

	public final EventCallback taskQueue;

	/**
	 * JSON text of the last state sent, or null.
	 */
	public String lastState;

	public EventDispatcher(EventCallback taskQueue) {
		this.taskQueue = taskQueue;
	}
}
