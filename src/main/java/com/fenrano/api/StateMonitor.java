/*
 * Contract for a state source: call init with a context, then setListener.
 */
package com.fenrano.api;

import android.content.Context;

interface StateMonitor {

	void init(Context context);

	void setListener(StateChangeListener listener);

}
