// Stand-in for the cloud upload SDK's callback, a: told of progress, failure or success, on the main thread.
package com.a.e;

public abstract class a {

	/** Progress: bytes sent of total (total > 0). */
	public abstract void a(long uploaded, long total);

	/** Failure. */
	public abstract void a(b error);

	/** Success. */
	public abstract void a(e result);
}
