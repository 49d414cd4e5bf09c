/*
 * Package-private contract for a location source covering lifecycle, update intervals, callback
 * and listener registration, and a text dump.
 */
package com.fenrano.api;

interface LocationSource { /* package */
	void init();

	void start();

	void stop();

	void destroy();

	void setUpdateInterval(long intervalMs);

	void setMinInterval(long intervalMs);

	void setCallback(LocationDispatcher.DispatchListener dispatchListener);

	void addListener(LocationSourceListener listener);

	void dump(StringBuilder result);
}
