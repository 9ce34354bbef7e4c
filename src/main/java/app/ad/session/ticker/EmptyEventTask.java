/*
 * Clears dispatcher.lastState, so the next UpdateEventTask sends its tree even when it equals the
 * one sent before.
 */
package app.ad.session.ticker;

/**
 * Queued when no session is visible: forgets the last state sent.
 */
public final class EmptyEventTask implements Runnable {

	public final EventDispatcher dispatcher;

	public EmptyEventTask(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void run() {
		dispatcher.lastState = null;
	}
}
