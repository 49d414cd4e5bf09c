/*
 * Keeps serialized trace records in a single SQLite table, one row per record, holding a type
 * code, the wall-clock insert time in ms and the bytes. Each typed insert method funnels into
 * insert(), which builds the row inside a task and posts it to the work handler when one is set,
 * or otherwise runs it on the calling thread. The shared instance is created lazily with
 * double-checked locking on the application context, and onCreate makes the table the first time
 * the database file has no schema.
 */
package com.didi.vdr.TraceSensorData;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

/**
 * Stores the serialized VDR trace records (one table, the record type and its bytes) until they
 * are uploaded. Writes run on the trace thread's handler.
 */
class DBHandler extends SQLiteOpenHelper {

    /**
     * The type codes below go into the type column so that rows of different record kinds can be
     * told apart when they are read back.
     */
    static final String TABLE = "trace";
    static final int TYPE_GPS = 1;
    static final int TYPE_TUNNEL_FLAG = 2;
    static final int TYPE_SLOPE_STATUS = 3;
    static final int TYPE_GNSS_MEASUREMENTS = 4;
    static final int TYPE_SENSOR = 5;

    private static volatile DBHandler instance;
    private volatile Handler workHandler;

    private DBHandler(Context context) {
        // File vdr_trace.db at schema version 1; SQLiteOpenHelper calls onCreate only when the
        // file has no schema yet.
        super(context, "vdr_trace.db", null, 1);
    }

    static DBHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHandler.class) {
                if (instance == null) {
                    instance = new DBHandler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, time INTEGER, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void setWorkHandler(Handler handler) {
        workHandler = handler;
    }

    void insertGPSData(byte[] data) {
        insert(TYPE_GPS, data);
    }

    void insertTunnelFlagData(byte[] data) {
        insert(TYPE_TUNNEL_FLAG, data);
    }

    void insertSlopeStatusData(byte[] data) {
        insert(TYPE_SLOPE_STATUS, data);
    }

    void insertGnssMeasurementsData(byte[] data) {
        insert(TYPE_GNSS_MEASUREMENTS, data);
    }

    void insertSensorData(byte[] data) {
        insert(TYPE_SENSOR, data);
    }

    /**
     * Number of stored records.
     */
    long count() {
        // Runs on the calling thread, so a count taken right after an insert can miss rows whose
        // task is still queued on the work handler.
        return android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * data is held by reference until the task runs, so the caller must not change the array after
     * handing it in.
     */
    private void insert(final int type, final byte[] data) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("type", type);
                values.put("time", System.currentTimeMillis());
                values.put("data", data);
                getWritableDatabase().insert(TABLE, null, values);
            }
        };
        // The volatile field is read once into a local, so the null check and the post use the
        // same handler even if setWorkHandler runs in between.
        Handler handler = workHandler;
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }
}
