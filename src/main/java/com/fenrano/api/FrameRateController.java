/*
 * Turns per-frame dispatcher events into heartbeats at 60 divided by rate per second. The
 * constructor registers with the current thread's FrameDispatcher. start and resume enable beats,
 * and resume also fires one at once. pause disables beats, and stop also unregisters, which
 * nothing in the class undoes.
 */
package com.fenrano.api;

/**
 * 基于Choreographer类来实现帧率控制
 */
public final class FrameRateController
        implements HeartBeat, FrameDispatcher.FrameListener {

    private final static int TARGET_FPS = 60;// 每秒帧数
    private final static int DEFAULT_SPEED = 1;// 默认倍数

    private final HeartBeatListener callback;

    private FrameDispatcher dispatcher; // 帧绘制事件分发器

    private boolean running = false;

    private float rate = DEFAULT_SPEED;
    private long lastFrameTime;
    // 屏幕刷新时间 是1000/60 = 16.6ms,如果要达到绘制的时间为被控制的扩大倍数的时间间隔,调整为1000/(60/rate) = 16.6f*rate ms
    private float frameIntervalMs = 1000.0f / (TARGET_FPS / (float) DEFAULT_SPEED);

    public FrameRateController(HeartBeatListener l) {
        this.callback = l;
        this.dispatcher = FrameDispatcher.getInstance();
        this.dispatcher.addListener(this);
    }

    @Override
    public synchronized void start(int rate) {
        this.setRate(rate);
        this.running = true;
    }

    @Override
    public synchronized void resume(int rate) {
        this.setRate(rate);
        this.running = true;
        if (this.callback != null) {
            this.callback.onHeartBeat();
        }
    }

    @Override
    public synchronized void pause() {
        this.running = false;
    }

    @Override
    public synchronized void setRate(int rate) {
        if (this.rate != rate) {
            this.rate = rate;
            // Example: rate 3 gives 1000 / 20 = 50 ms, so with the 1 ms slack, frames closer than
            // 49 ms to the last beat are skipped and about every third 60 Hz frame beats.
            this.frameIntervalMs = 1000.0f / (TARGET_FPS / (float) this.rate);
        }
    }

    @Override
    public synchronized void stop() {
        this.running = false;
        this.dispatcher.removeListener(this);
    }

    @Override
    public void onFrame(long frameTimeNanos) {
        if (this.running) {
            // At rate 1 or below, including 0 or negative, every frame beats with no interval
            // check.
            if (this.rate > 1) {
                // 此处-1容错防止掉帧
                long elapsedTimeNs = frameTimeNanos - this.lastFrameTime;
                float elapsedTime = 1e-6f * elapsedTimeNs;
                if (elapsedTime < (frameIntervalMs - 1)) {
                    return;
                }
            }
            if (this.callback != null) {
                this.callback.onHeartBeat();
                // Updated only when a beat fires, so skipped frames keep counting toward the next
                // interval.
                this.lastFrameTime = frameTimeNanos;
            }
        }
    }
}
