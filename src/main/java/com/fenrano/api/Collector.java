/*
 * Declares a consumer of byte buffers keyed by id, with a callback hook and start, stop, pause,
 * resume, flush and release controls.
 */
package com.fenrano.api;

public interface Collector {

    void write(String id, byte[] buf);

    void setCallback(PlaybackCallback cb);

    void release(String tag);

    void start();

    void stop();

    void flush();

    void pause();

    void resume();

    void release();

}
