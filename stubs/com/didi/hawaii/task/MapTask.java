// Stand-in for the map engine's background task (com.didi.hawaii.task, not in the tree): the platform's
// AsyncTask does the same work (background run, result on the main thread, cancel).
package com.didi.hawaii.task;

import android.os.AsyncTask;

public abstract class MapTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
