package com.didi.flp;

import android.location.Location;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

/**
 * The network location model the fused provider may ask: a request by id near a reference fix,
 * answered through the result listener.
 */
public class FLPNlpManager {

    public interface INLPModel {
        void requestNLPAsync(long reqId, Location loc);

        void setNLPResultListener(NLPResultListener listener);
    }

    public interface NLPResultListener {
        void onNLPResult(long reqId, List<NetLocation> result);

        void onNLPErr(int errCode);
    }
}
