/*
 * Serves the list of cells the phone currently sees, read from TelephonyManager and turned into
 * CellRecord entries for GSM, WCDMA and LTE cells. getDetectedCgiList rereads the list once more
 * than 10 s have passed since the last read, prunes entries whose expiry has passed and returns a
 * copy. requestCgiLocationUpdate rereads at once. The list and the time of the last read are
 * shared state guarded by the instance lock, and reset or destroy clear both so that the next
 * request reads again.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.fenrano.api.CellManagerApi;
import com.fenrano.api.CellRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reads the cells the phone sees from the TelephonyManager (GSM, WCDMA and LTE), keeps them
 * for a refresh interval, and drops expired ones.
 */
public class CellManager implements CellManagerApi {

    /**
     * REFRESH_MS is the age after which a non-forced request rereads the list; EXPIRE_MS is how
     * long each read entry stays valid.
     */
    private static final long REFRESH_MS = 10000;
    private static final long EXPIRE_MS = 60000;
    private static volatile CellManager instance;

    private Context context;
    private final List<CellRecord> cells = new ArrayList<>();
    private long lastUpdate = 0;

    private CellManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CellManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CellManager.class) {
                if (instance == null) {
                    instance = new CellManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void destroy() {
        cells.clear();
        lastUpdate = 0;
    }

    @Override
    public synchronized boolean cgiNeedUpdate(boolean force) {
        // lastUpdate 0 makes this true on the first call; e.g. a read at 1,000,000 ms stays
        // current until the clock passes 1,010,000.
        return force || System.currentTimeMillis() - lastUpdate > REFRESH_MS;
    }

    @Override
    public void requestCgiLocationUpdate() {
        // Rereads immediately, without the REFRESH_MS check.
        refresh();
    }

    @Override
    public synchronized void refresh() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the service or ACCESS_FINE_LOCATION the method returns before touching cells or
        // lastUpdate, so the old list stays and the next request tries again.
        if (tm == null || context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<CellInfo> infos = tm.getAllCellInfo();
        long now = System.currentTimeMillis();
        // The list is replaced as a whole, not merged; a null result from getAllCellInfo leaves it
        // empty but still counts as a fresh read.
        cells.clear();
        if (infos != null) {
            for (CellInfo info : infos) {
                CellRecord record = toRecord(info);
                if (record != null) {
                    record.registered = info.isRegistered();
                    record.updateTime = now;
                    // timestamp is in seconds, while updateTime and expiresAt are in ms.
                    record.timestamp = now / 1000;
                    record.expiresAt = now + EXPIRE_MS;
                    cells.add(record);
                }
            }
        }
        lastUpdate = now;
    }

    @Override
    public synchronized void reset() {
        cells.clear();
        lastUpdate = 0;
    }

    @Override
    public synchronized void refineCellT() {
        long now = System.currentTimeMillis();
        // Walking from the end lets remove(i) drop an entry without shifting the ones still to be
        // checked.
        for (int i = cells.size() - 1; i >= 0; i--) {
            if (cells.get(i).expiresAt < now) {
                cells.remove(i);
            }
        }
    }

    @Override
    public synchronized List<CellRecord> getDetectedCgiList() {
        if (cgiNeedUpdate(false)) {
            refresh();
        }
        refineCellT();
        // A copy is returned so callers cannot change the shared list outside the lock; the nested
        // synchronized calls reenter the lock that this thread already holds.
        return new ArrayList<>(cells);
    }

    /**
     * The device id is not read.
     */
    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public int getSimState() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;
    }

    private static CellRecord toRecord(CellInfo info) {
        CellRecord r = new CellRecord();
        // Only these three CellInfo kinds are mapped; any other kind returns null, and refresh
        // skips it.
        if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            r.type = CellRecord.TYPE_3;
            // A null MCC or MNC string becomes an empty string through Objects.toString.
            r.mcc = Objects.toString(id.getMccString(), "");
            r.mnc = Objects.toString(id.getMncString(), "");
            // For LTE, the tracking area code goes into the lac field and the EARFCN into arfcn.
            r.lac = id.getTac();
            r.cellId = id.getCi();
            r.pci = id.getPci();
            r.arfcn = id.getEarfcn();
            r.rssi = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            r.rsrp = ((CellInfoLte) info).getCellSignalStrength().getRsrp();
            r.rsrq = ((CellInfoLte) info).getCellSignalStrength().getRsrq();
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            r.type = CellRecord.TYPE_2;
            r.mcc = Objects.toString(id.getMccString(), "");
            r.mnc = Objects.toString(id.getMncString(), "");
            r.lac = id.getLac();
            r.cellId = id.getCid();
            r.psc = id.getPsc();
            r.rssi = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            r.type = CellRecord.TYPE_1;
            r.mcc = Objects.toString(id.getMccString(), "");
            r.mnc = Objects.toString(id.getMncString(), "");
            r.lac = id.getLac();
            r.cellId = id.getCid();
            r.rssi = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
        } else {
            return null;
        }
        // cid mirrors cellId for every mapped kind.
        r.cid = r.cellId;
        return r;
    }
}
