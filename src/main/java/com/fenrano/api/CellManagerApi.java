package com.fenrano.api;

import android.content.Context;

import java.util.List;

/**
 * The cell scanner: the cells (CGI) the phone sees, their refresh, and the SIM state.
 */
public interface CellManagerApi {
    void init(Context context);

    void destroy();

    /**
     * Whether the cell list is older than its refresh interval (or always, with force).
     */
    boolean cgiNeedUpdate(boolean force);

    void requestCgiLocationUpdate();

    void refresh();

    void reset();

    /**
     * Drops the cells that have expired.
     */
    void refineCellT();

    List<CellRecord> getDetectedCgiList();

    String getDeviceId();

    int getSimState();
}
