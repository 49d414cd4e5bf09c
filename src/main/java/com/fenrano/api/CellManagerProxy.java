/*
 * Singleton that forwards every CellManagerApi call to one delegate, the CellManager obtained from
 * its own getInstance. The delegate is assigned only in init, so init must run before any other
 * method; before that getDelegate returns null and each forwarded call throws
 * NullPointerException. Calls to init after the first fetch the delegate again and call its init
 * again.
 */
package com.fenrano.api;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager;

import java.util.List;

public class CellManagerProxy implements CellManagerApi {

    private CellManagerApi delegate;

    private CellManagerProxy() {
    }

    public static CellManagerProxy getInstance() {
        // The nested holder class is loaded only on the first call, which creates the instance
        // lazily, and class loading guarantees only one is made.
        return Holder.INSTANCE;
    }

    static class Holder {
        static final CellManagerProxy INSTANCE = new CellManagerProxy();

        private Holder() {
        }
    }

    /**
     * Synchronized together with getDelegate, so a thread reading the delegate sees the one
     * assigned here by another thread.
     */
    private synchronized void initDefault(Context context) {
        LogUtil.forceLogBamai("initDefaultImpl CellManager V3");
        delegate = CellManager.getInstance(context);
    }

    private synchronized CellManagerApi getDelegate() {
        return delegate;
    }

    @Override
    public void init(Context context) {
        // The delegate is replaced first and then initialised with the same context, so the proxy
        // and the delegate agree on which manager is live.
        initDefault(context);
        getDelegate().init(context);
    }

    @Override
    public void destroy() {
        getDelegate().destroy();
    }

    @Override
    public boolean cgiNeedUpdate(boolean w) {
        return getDelegate().cgiNeedUpdate(w);
    }

    @Override
    public void requestCgiLocationUpdate() {
        getDelegate().requestCgiLocationUpdate();
    }

    @Override
    public void refresh() {
        getDelegate().refresh();
    }

    @Override
    public void reset() {
        getDelegate().reset();
    }

    @Override
    public void refineCellT() {
        getDelegate().refineCellT();
    }

    @Override
    public List<CellRecord> getDetectedCgiList() {
        return getDelegate().getDetectedCgiList();
    }

    @Override
    public String getDeviceId() {
        return getDelegate().getDeviceId();
    }

    @Override
    public int getSimState() {
        return getDelegate().getSimState();
    }

}
