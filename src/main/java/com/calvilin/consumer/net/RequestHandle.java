/*
 * Holds its RequestTask only weakly, so a handle the caller keeps does not keep the task alive
 * once the pool has dropped it.
 */
package com.calvilin.consumer.net;

import java.lang.ref.WeakReference;

/**
 * Lets the caller cancel a submitted request or ask whether it is over.
 */
public class RequestHandle {
	private final WeakReference<RequestTask> task;

	public RequestHandle(RequestTask task) {
		this.task = new WeakReference<RequestTask>(task);
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		RequestTask t = task.get();
		// A task already collected counts as over, so both cancel and isFinished report true.
		return t == null || t.cancel(mayInterruptIfRunning);
	}

	public boolean isFinished() {
		RequestTask t = task.get();
		return t == null || t.isDone();
	}
}
