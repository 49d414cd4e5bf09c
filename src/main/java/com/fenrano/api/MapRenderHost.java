/*
 * Acts as the root of the map's overlay tree: it keeps the attached top-level children, indexes
 * overlays by display id and bubble id, and forwards frames, touches and lifecycle calls to the
 * base map and canvas. Adding and removing children happens in two steps: the caller's thread
 * updates rootChildren and mParent at once, while performAdd, performRemove and the id maps are
 * updated later by runnables queued through a Transaction or post onto mapRender's queue. Render
 * work, frame listeners and result-returning tasks all go through post and submit, which refuse
 * work once alive is false. destroy detaches the children, stops the heart beat and hands canvas
 * release and child cleanup to RenderCleanupThread.
 */
package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewDebug;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.core.MapHostView;
import com.didi.hawaii.mapsdkv2.core.VirtualMapDelegate;
import com.didi.hawaii.mapsdkv2.jni.DMapNetworkType;
import com.didi.hawaii.mapsdkv2.jni.VirtualMap;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.base.OnMapScaleChangedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 *所有重叠物的根节点
 *
 */
public final class MapRenderHost implements RenderHostCallback, MapContext, TransactionManager {
    private static final String TAG = "GLViewRootImpl";
    static final boolean DEBUG = false;
    private static final int INITIAL_CAPACITY = 10;
    /**
     * Frame time in milliseconds above which reportFrameTime also calls onSlowFrame;
     * setRenderProfile replaces it only with a positive value.
     */
    private static final int DEFAULT_FRAME_TIME_THRESHOLD = 100;
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private final Thread ownerThread;
    private final Handler mMainHandler;
    /**
     * Cleared by destroy; volatile so that checks made on other threads see the change.
     */
    private volatile boolean alive;
    private final HeartBeat fpsController;
    private int currentFps;
    /**
     * Starts at 2; setFps ignores requests while it is 1 or 3.
     */
    private int fpsMode;
    private int frameTimeThreshold;
    private RenderProfile renderProfile;
    /**
     * Both stay -1 until onHostSizeChanged runs; addChildInternal treats a hostHeight of -1 as "no
     * size yet" and skips forwarding one to new children.
     */
    private int hostWidth;
    private int hostHeight;
    private final List<FrameListener> frameListeners;
    // for DMap communication context data
    private final DefaultServiceContainer mapContext;
    final MapApi mMapCanvas;
    /**
     * Attached top-level nodes, including baseMap and the map session; every access synchronizes
     * on the list itself.
     */
    private final List<MarkerBase> rootChildren;
    /**
     * 所有带弹窗的marker的弹窗map， 方便删除
     */
    private final SparseArray<Overlay> bubbleIdMap;
    // displayId 到 Overlay 的映射，增删时同步通知无障碍桥
    private final SparseArray<Overlay> displayIdMap = new SparseArray() {
        @Override
        public void append(int key, Object value) {
            appendChild(key, (Overlay) value);
        }
        public void appendChild(int key, Overlay child) {
            super.append(key, child);
            if (child != null && child.isAccessibilityEnable() && accessibilityBridge != null) {
                accessibilityBridge.addNode(child);
            }
        }
        @Override
        public void remove(int key) {
            if (accessibilityBridge != null) {
                Overlay child = (Overlay) super.get(key);
                accessibilityBridge.removeNode(child);
            }
            super.remove(key);
        }
    };
    private MapRender mapRender;
    private Thread mRenderThread;
    private final TouchHandler touchHandler;
    private VirtualMap virtualMap = null;
    private final MapCanvasImpl mapCanvasImpl;
    private final BaseMapView baseMap;
    private final VirtualMapDelegate virtualMapDelegate;
    // use new heart beat or useFrameCallback
    private final boolean useNewHeartBeat = ApolloHawaii.isUseNewRenderHeartBeat();
    /**
     * Starts at 0, so the first rendered frame refreshes the network type as soon as uptime
     * exceeds 60 seconds.
     */
    private long lastNetworkCheckTime = 0;
    private AccessibilityBridge accessibilityBridge;
    // 地图资源更新的通知
    private Observer mapResourceObserver=new Observer() {
        @Override
        public void update(Observable o, final Object arg) {
            post(new CanvasTask() {
                @Override
                public void run() {
                    String country = (String) arg;
                    HWLog.i("hw", "UpdateMapResource: " + country);
                    mapCanvasImpl.updateMapResource(country);
                }
            });
        }
    };
    /**
     * Lets callers run work against both canvas views. runTask reports whether post queued the
     * task; callTask yields null instead of a Future once the host is dead.
     */
    private final TaskRunner taskRunner = new TaskRunner() {
        @Override
        public boolean runTask(final TaskRunner.Task task) {
            return post(new CanvasTask() {
                @Override
                public void run() {
                    task.run(mapCanvasImpl, mMapCanvas);
                }
            });
        }
        @Override
        public <T> Future<T> callTask(final TaskRunner.ResultTask<T> callable) {
            return submit(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    return callable.call(mapCanvasImpl, mMapCanvas);
                }
            });
        }
    };
    public MapRenderHost(MapRender mapRender, BaseMapFactory mapFactory, HttpClientWrapper httpClient,
                         AccessibilityBridge bridge, boolean isInc) {
        frameTimeThreshold = DEFAULT_FRAME_TIME_THRESHOLD;
        hostWidth = -1;
        hostHeight = -1;
        frameListeners = new ArrayList<>();
        fpsMode = TYPE_TWO;
        this.accessibilityBridge = bridge;
        ownerThread = Thread.currentThread();
        mapContext = DefaultServiceContainer.create(mapRender.getContext(), httpClient);
        this.mapRender = mapRender;
        if (mapRender instanceof MapHostView) {
            // Only a MapHostView render target supplies its EGL context factory as the service
            // state; other MapRender implementations leave it unset.
            mapContext.serviceState = ((MapHostView) mapRender).mEGLContextFactory;
        }
        mapCanvasImpl = new DefaultMapCanvas(isInc);
        mMapCanvas = (MapApi) mapCanvasImpl;
        mMainHandler = new Handler(Looper.getMainLooper());
        // The factory receives this host before rootChildren, touchHandler and the heart beat
        // exist, so it must not call back into them during create.
        baseMap = mapFactory.create(this);
        virtualMapDelegate = new VirtualMapDelegate(baseMap);
        mapContext.sessionKey = baseMap.sessionKey;
        baseMap.attachCanvas((MapCanvasImpl) mMapCanvas);
        rootChildren = new ArrayList<>(10);
        bubbleIdMap = new SparseArray<>();
        touchHandler = new TouchHandler(this, (MapCanvasImpl) mMapCanvas);
        HeartBeatListener listener = new HeartBeatListener() {
            @Override
            public void onHeartBeat() {
                requestRenderIfAlive();
            }
        };
        if (useNewHeartBeat) {
            fpsController = new FrameRateController(listener);
        } else {
            fpsController = new OldHeartBeat(listener);
        }
        // The heart beat starts at this rate only when baseMap reports creation, so it drives no
        // render requests before then.
        currentFps = TYPE_ONE;
        baseMap.addOnCreateListener(new OnCreateListener() {
            @Override
            public void onCreate() {
                fpsController.start(currentFps);
            }
        });
        // alive must be true before addChildInternal runs, because addChildInternal refuses every
        // child while alive is false.
        alive = true;
        // One transaction collects the map-mode and resource-sync runnable together with the add
        // runnables for baseMap and the session, and is committed once.
        Transaction transaction = new Transaction(null, this);
        transaction.addRunnable(new Runnable() {
            @Override
            public void run() {
                boolean mmode = mapCanvasImpl.applyMapMode(mapContext.getNetManager().getSettings().getMapMode());
                mapContext.getNetManager().sync(mmode, mapResourceObserver);
            }
        });
        addChildInternal(baseMap, transaction);
        MapSession mapSession = new MapSession(this, (MapCanvasImpl) mMapCanvas);
        addChildInternal(mapSession, transaction);
        transaction.commit();
        baseMap.setMapSession(mapSession);
    }

    MapRenderHost(MapRender mapRender, BaseMapFactory mapFactory, HttpClientWrapper httpClient) {
        this(mapRender, mapFactory, httpClient, null, false);
    }

    /**
     * 设置地图创建完成后的回调函数
     * @param callback
     */
    public void setOnBaseMapCreatedCallback(OnCreateListener callback) {
        if (!alive) {
            return;
        }
        baseMap.setOnBaseMapCreatedCallback(callback);
    }

    private void requestRenderIfAlive() {
        if (mapRender != null && alive) {
            mapRender.requestRender();
        }
    }
    //渲染地图即重新绘制地图
    public boolean renderFrame() {
        boolean needRedraw = false;
        // Both branches notify listeners, draw, and ask the bridge to refresh when drawFrame
        // reports a redraw; only this branch measures. For example, a start at 1000 ms and drawing
        // done at 1030 give dispatchTime 30 (notifyFrameBefore included). Listeners finishing at
        // 1035 give timeAfter 5 and a total of 35, which is below the default threshold of 100.
        if (renderProfile != null) {
            long startTime = SystemClock.uptimeMillis();
            notifyFrameBefore();
            needRedraw = mapCanvasImpl.drawFrame();
            long dispatchTime = SystemClock.uptimeMillis() - startTime;
            if (needRedraw && accessibilityBridge != null) {
                accessibilityBridge.scheduleRefresh();
            }
            long startTime2 = SystemClock.uptimeMillis();
            //needRedraw 是否需要重新绘制地图
            notifyFrameFinish(needRedraw);
            long timeAfter = SystemClock.uptimeMillis() - startTime2;
            reportFrameTime(SystemClock.uptimeMillis() - startTime, dispatchTime, timeAfter);
        } else {
            notifyFrameBefore();
            needRedraw = mapCanvasImpl.drawFrame();
            if (needRedraw && accessibilityBridge != null) {
                accessibilityBridge.scheduleRefresh();
            }
            notifyFrameFinish(needRedraw);
        }
        long now = SystemClock.uptimeMillis();
        // The network type is polled at most once per 60000 ms of uptime instead of on every
        // frame.
        if (now - lastNetworkCheckTime > 60 * 1000) {
            //1min
            DMapNetworkType type = currentNetworkType();
            mapCanvasImpl.setNetworkType(type);
            lastNetworkCheckTime = now;
        }
        return needRedraw;
    }
    // 创建得到网络类型
    private static DMapNetworkType currentNetworkType() {
        // Any string other than the six listed labels, including null, maps to Unknown, because
        // equals is called on the literals.
        String networkType = HWSystem.getNetworkType();
        DMapNetworkType dNetworkType = DMapNetworkType.DMapNetworkType_Unknown;
        if ("UNKNOWN".equals(networkType)) {
            dNetworkType = DMapNetworkType.DMapNetworkType_Unknown;
        } else if ("2G".equals(networkType)) {
            dNetworkType = DMapNetworkType.DMapNetworkType_2G;
        } else if ("3G".equals(networkType)) {
            dNetworkType = DMapNetworkType.DMapNetworkType_3G;
        } else if ("4G".equals(networkType)) {
            dNetworkType = DMapNetworkType.DMapNetworkType_4G;
        } else if ("5G".equals(networkType)) {
            dNetworkType = DMapNetworkType.DMapNetworkType_5G;
        } else if ("WIFI".equals(networkType)) {
            dNetworkType = DMapNetworkType.DMapNetworkType_Wifi;
        }
        return dNetworkType;
    }

    private void reportFrameTime(long total, long dispatchTime, long timeAfter) {
        if (renderProfile != null) {
            renderProfile.onFrame(total, dispatchTime, timeAfter);
            // Only strictly longer frames count as slow: with the default threshold, a total of
            // 100 is not reported and 101 is.
            if (total > frameTimeThreshold) {
                //exceed threshold
                renderProfile.onSlowFrame(total, dispatchTime, timeAfter);
            }
        }
    }
    //往地图中传入Ｏverlay，若已传入过则返回false
    @Override
    public boolean addChild(Overlay child) {
        Transaction transaction = new Transaction(null, this);
        boolean success = addChildInternal(child, transaction);
        // commit runs only if the child was accepted, so a rejected child leaves nothing queued.
        return success && transaction.commit();
    }
    // 往地图中传入多个Ｏverlay，返回成功添加的个数
    @Override
    public int addChildren(Overlay... children) {
        Transaction transaction = new Transaction(null, this);
        int addCount = 0;
        for (Overlay c : children) {
            // Null entries are skipped. The shared transaction is committed once, and 0 is
            // returned if nothing was added or the commit fails.
            if (c != null && addChildInternal(c, transaction)) {
                addCount++;
            }
        }
        if (addCount > 0 && transaction.commit()) {
            return addCount;
        }
        return 0;
    }
    //保存Ｏverlay到地图中，并处理相关依赖关系
    private boolean addChildInternal(final MarkerBase child, Transaction transaction) {
        if (!alive) {
            return false;
        }
        checkThread(TYPE_TWO);
        // A non-null mParent marks a child as already attached to this host; this check runs
        // before any state is touched.
        if (child.mParent != null) {
            // already added to root
            return false;
        }
        // 单实例的Overlay：移除已存在的同类节点
        Overlay shadowNode = null;
        synchronized (rootChildren) {
            // For a single-instance overlay, the first attached root child of exactly the same
            // class is detached now. Its id-map cleanup and performRemove are added to the same
            // transaction before the new child's add runnable.
            if (child instanceof Overlay && ((Overlay) child).mSingleInstance) {
                for (Iterator<MarkerBase> iterator = rootChildren.iterator(); iterator.hasNext(); ) {
                    MarkerBase c = iterator.next();
                    if (c.getClass().equals(child.getClass())) {
                        if (c.mParent != null) {
                            shadowNode = (Overlay) c;
                            iterator.remove();
                            break;
                        }
                    }
                }
                if (shadowNode != null && shadowNode.mParent != null) {
                    shadowNode.mParent = null;
                    final Overlay removedChild = shadowNode;
                    transaction.addRunnable(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (displayIdMap) {
                                displayIdMap.remove(removedChild.mDisplayId);
                            }
                            if (removedChild.mBubbleId > 0) {
                                synchronized (bubbleIdMap) {
                                    bubbleIdMap.remove(removedChild.mBubbleId);
                                }
                            }
                            removedChild.performRemove();
                        }
                    });
                }
            }
            // contains prevents a second list entry if the child is still listed without a parent.
            if (!rootChildren.contains(child)) {
                rootChildren.add(child);
            }
        }
        if (child.mParent == null) {
            child.mParent = this;
            // A child added after the host has been sized gets the current size at once; a child
            // added earlier receives it from the first onHostSizeChanged call instead.
            if (hostHeight != -1) {
                child.onHostSizeChanged(hostWidth, hostHeight);
            }
            transaction.addRunnable(new Runnable() {
                @Override
                public void run() {
                    // performAdd runs first, then the overlay is indexed. Only a positive
                    // mBubbleId goes into bubbleIdMap, and a negative mDisplayId skips
                    // displayIdMap, so an id of 0 is still indexed there.
                    child.performAdd();
                    if (child instanceof Overlay) {
                        Overlay c = (Overlay) child;
                        if (c.mBubbleId > 0) {
                            synchronized (bubbleIdMap) {
                                bubbleIdMap.append(c.mBubbleId, c);
                            }
                        }
                        if (c.mDisplayId < 0) {
                            return;
                        }
                        synchronized (displayIdMap) {
                            displayIdMap.append(c.mDisplayId, c);
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }
    //移除地图数据
    @Override
    public boolean removeChild(final Overlay child) {
        checkThread(TYPE_TWO);
        if (!alive) {
            return false;
        }
        final boolean removed;
        synchronized (rootChildren) {
            // Detaching happens only when the child was listed and still had a parent; otherwise
            // false is returned and nothing is queued.
            removed = rootChildren.remove(child);
        }
        if (removed && child.mParent != null) {
             // remove from shadow tree on render thread
            child.mParent = null; //marker：被移除
            // Because mParent is cleared before the task runs, findChildById and addChild already
            // treat the child as gone. The result only says whether the cleanup was queued.
            return post(new CanvasTask() {
                @Override
                public void run() {
                    synchronized (displayIdMap) {
                        displayIdMap.remove(child.mDisplayId);
                    }
                    if (child.mBubbleId > 0) {
                        synchronized (bubbleIdMap) {
                            bubbleIdMap.remove(child.mBubbleId);
                        }
                    }
                    child.performRemove();
                }
            });
        }
        return false;
    }
    //根据id查找Ｏverlay
    @Override
    public Overlay findChildById(String id) {
        checkThread(TYPE_TWO);
        if (!alive) {
            return null;
        }
        synchronized (rootChildren) {
            for (MarkerBase c : rootChildren) {
                // Returns the first attached match in insertion order; children that are still
                // listed but have no parent are skipped.
                if (c.mParent != null && c.mID.equals(id) && c instanceof Overlay) {
                    return (Overlay) c;
                }
            }
        }
        return null;
    }
    //按displayId登记Ｏverlay
    @Override
    public void setDisplayChild(int displayId, Overlay child) {
        checkThread(TYPE_ONE);
        if (!alive) {
            return;
        }
        synchronized (displayIdMap) {
            displayIdMap.append(displayId, child);
        }
    }
    //获取显示图层
    Overlay getDisplayChild(int displayId) {
        checkThread(TYPE_TWO);
        if (!alive) {
            return null;
        }
        synchronized (displayIdMap) {
            return displayIdMap.get(displayId);
        }
    }

    /**
     * 往displayId map中添加child
     *
     * @param bubbleId
     * @param bubbleView
     */
    void setBubbleChild(int bubbleId, Overlay bubbleView) {
        checkThread(TYPE_ONE);
        if (!alive) {
            return;
        }
        synchronized (displayIdMap) {
            displayIdMap.append(bubbleId, bubbleView);
        }
    }
    //获取显示的bubble
    Overlay getBubbleChild(int bubbleId) {
        checkThread(TYPE_TWO);
        if (!alive) {
            return null;
        }
        synchronized (bubbleIdMap) {
            return bubbleIdMap.get(bubbleId);
        }
    }

    @ViewDebug.ExportedProperty(deepExport = true)
    @Override
    public BaseMapView getBaseMap() {
        return baseMap;
    }

    @Override
    public ServiceContainer getMapContext() {
        checkThread(3);
        return mapContext;
    }
    //清除全部Ｏverlay
    private void clearChildren() {
        synchronized (rootChildren) {
            // Overlays get mDisplayId -2 before their performRemove. A BaseMapView child is
            // skipped in the loop and removed once, by the performRemove on baseMap after the list
            // is cleared.
            for (MarkerBase child : rootChildren) {
                if (child instanceof Overlay) {
                    ((Overlay) child).mDisplayId = -2;
                } else if (child instanceof BaseMapView) {
                    continue;
                }
                child.performRemove();
            }
            rootChildren.clear();
            baseMap.performRemove();
        }
    }
    //获取主线程的Handler
    @Override
    public Handler getMainHandler() {
        return mMainHandler;
    }
    //通知Map执行cTask中的任务
    @Override
    public boolean post(CanvasTask cTask) {
        // Returns false once destroyed or when there is no render target. Otherwise the task is
        // queued, and true means only that it was queued, not that it ran.
        if (!alive || mapRender == null) {
            return false;
        }
        mapRender.queueRenderEvent(cTask);
        return true;
    }

    @Override
    public boolean postTask(CanvasTask cTask) {
        return post(cTask);
    }

    @Override
    public boolean submit(Transaction transaction) {
        // A Transaction is itself posted as a CanvasTask.
        return post(transaction);
    }

    @Override
    public MapApi getMapCanvas() {
        return mMapCanvas;
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        // Returns null, not a failed Future, when the host is dead, so callers must check the
        // result.
        if (!alive || mapRender == null) {
            return null;
        }
        FutureTask<T> future = new FutureTask<>(callable);
        // The FutureTask goes to queueEvent, whereas post uses queueRenderEvent.
        mapRender.queueEvent(future);
        return future;
    }
    //分发点击事件
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchHandler.handleTouchEvent(ev);
    }

    @Override
    public void onResume() {
        // Remembers the thread that resumes the map as the render thread.
        mRenderThread = Thread.currentThread();
        baseMap.onResumeMap();
    }

    @Override
    public void onPauseMap() {
        baseMap.onPauseMap();
    }

    @Override
    public void destroy() {
        // Children lose their parent first so later add and remove calls reject them. The new
        // heart beat is stopped here because RenderCleanupThread stops only the old one.
        checkThread(2);
        synchronized (rootChildren) {
            for (MarkerBase child : rootChildren) {
                child.mParent = null;
            } //去掉父节点
        }
        if (virtualMap != null) {
            virtualMap.destroy();
            virtualMap = null;
        }
        if (useNewHeartBeat) {
            fpsController.stop();
        }
        if (ApolloHawaii.USE_DELETE_ENGINE_SYNC) {
            // With USE_DELETE_ENGINE_SYNC set, the children are cleared on the render queue and
            // this thread waits up to 800 ms; a timeout or failure is printed and destroy
            // continues.
            Future<Integer> clearChildFuture = submit(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    clearChildren();
                    return 0;
                }
            });
            try {
                clearChildFuture.get(800, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                alive = false;
            }
        }
        alive = false;
        // RenderCleanupThread's constructor pauses the heart beat on this thread before the
        // cleanup thread starts.
        new RenderCleanupThread(this).start();
    }

    /**
     * 添加帧回调
     *
     * @param l
     */
    @Override
    public void addFrameListener(final FrameListener l) {
        if (!alive) {
            return;
        }
        // Listener changes are queued through post; after destroy, both add and remove do nothing
        // because post refuses the task.
        post(new CanvasTask() {
            @Override
            public void run() {
                frameListeners.add(l);
            }
        });
    }

    @Override
    public void removeFrameListener(final FrameListener l) {
        post(new CanvasTask() {
            @Override
            public void run() {
                frameListeners.remove(l);
            }
        });
    }
    //设置帧率，帧率模式为1或3时不可修改
    @Override
    public void setFps(int fps) {
        if (!alive) {
            return;
        }
        // Modes 1 and 3 freeze the rate. In any other mode, the controller is told only when the
        // value actually changes.
        if (fpsMode == TYPE_ONE || fpsMode == 3) {
            return;
        }
        if (currentFps != fps) {
            currentFps = fps;
            fpsController.setRate(fps);
        }
    }

    @Override
    public void setFpsMode(int mode) {
        fpsMode = mode;
    }

    @Override
    public int getFps() {
        return currentFps;
    }

    @Override
    public TaskRunner getTaskRunner() {
        return taskRunner;
    }

    private void checkThread(int level) {
    }

    //进行屏幕截屏
    @Override
    public Future<Bitmap> captureBitmap() {
        Future<Bitmap> bitmapFuture = submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // Uses hostWidth and hostHeight as read when the task runs, so a capture queued
                // before the first size change passes -1 by -1.
                return mapCanvasImpl.snapshot(hostWidth, hostHeight, Bitmap.Config.ARGB_8888);
            }
        });
        return bitmapFuture;
    }

    @Override
    public Future<Boolean> dumpInspectInfo(final InspectHelper inspectHelper, final BubbleManager bubbleMgr) {
        Future<Boolean> future = submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // I/O or JSON failures while dumping make the Future yield false instead of
                // failing.
                try {
                    Annotations.dumpInspectInfo(MapRenderHost.this, null, inspectHelper);
                    bubbleMgr.dumpInspectInfo(inspectHelper);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });
        return future;
    }

    @Override
    public long getVirtualMap() {
        // Built lazily on the first call from the canvas world and business handles and the
        // current host size. Listeners that forward locator, gesture and scale events to it are
        // registered at the same time.
        if (virtualMap == null) {
            long w = mapCanvasImpl.getWorldHandle();
            long b = mapCanvasImpl.getBusinessHandle();

            HWLog.i("vm","world = " + w  + " , business = " + b);
            virtualMap = new VirtualMap(w, b, mapRender, virtualMapDelegate, hostWidth, hostHeight);
            baseMap.setLocatorListener(new BaseMapView.LocatorListener() {
                @Override
                public void onLocatorPositionChange(final double longitude, final double latitude) {
                    // Locator changes are reposted to the main thread; the null check there covers
                    // destroy clearing virtualMap in between.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (virtualMap != null) {
                                virtualMap.RaiseOnLocatorPositionChange(longitude, latitude);
                            }
                        }
                    });
                }

                @Override
                public void onLocatorAngleChange(final float angle) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (virtualMap != null) {
                                virtualMap.RaiseOnLocatorAngleChange(angle);
                            }
                        }
                    });
                }
            });
            // Single taps, double taps and two-finger single taps all raise OnTap, and moves and
            // double-tap moves raise OnMove; every callback returns false.
            baseMap.addGestureListener(new MapGestureListener() {
                @Override
                public boolean onUp(float x, float y) {
                    return false;
                }

                @Override
                public boolean onDown(float x, float y) {
                    return false;
                }

                @Override
                public boolean onLongPress(float x, float y) {
                    return false;
                }

                @Override
                public boolean onFling(float velocityX, float velocityY) {
                    return false;
                }

                @Override
                public boolean onScroll(float distanceY, float distanceX) {
                    return false;
                }

                @Override
                public boolean onDoubleTap(float x, float y) {
                    if (virtualMap != null) {
                        virtualMap.RaiseOnTap(x, y);
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTapUp(float x, float y) {
                    return false;
                }

                @Override
                public boolean onDoubleTapDown(float x, float y) {
                    return false;
                }

                @Override
                public boolean onDoubleTapMove(float dis, float duration) {
                    if (virtualMap != null) {
                        virtualMap.RaiseOnMove(dis, duration);
                    }
                    return false;
                }

                @Override
                public boolean onSingleTap(float x, float y) {
                    if (virtualMap != null) {
                        virtualMap.RaiseOnTap(x, y);
                    }
                    return false;
                }

                @Override
                public boolean onMove(float dis, float duration) {
                    if (virtualMap != null) {
                        virtualMap.RaiseOnMove(dis, duration);
                    }
                    return false;
                }

                @Override
                public boolean onTwoFingerDown() {
                    return false;
                }

                @Override
                public boolean onTwoFingerMoveVertical(float scale) {
                    return false;
                }

                @Override
                public boolean onTwoFingerUp() {
                    return false;
                }

                @Override
                public boolean onTwoFingerSingleTap(float x, float y) {
                    if (virtualMap != null) {
                        virtualMap.RaiseOnTap(x, y);
                    }
                    return false;
                }

                @Override
                public boolean onTwoFingerMoveHorizontal(float distance) {
                    return false;
                }

                @Override
                public boolean onTwoFingerMoveAgainst(PointF first, PointF second,
                                                      double againAngle, double dis) {
                    return false;
                }

                @Override
                public boolean onTwoFingerRotate(PointF first, PointF second,
                                                 float rotate) {
                    return false;
                }
            });
            baseMap.addOnScaleChangedListener(new OnMapScaleChangedListener() {
                @Override
                public void onScaleChanged(ScaleChangedType type) {
                    if (virtualMap != null) {
                        // Passes the scale read from baseMap when the callback runs, not a value
                        // carried by the event.
                        virtualMap.OnScaleChange(baseMap.getScale());
                    }
                }

            });
        }
        // Later calls reuse the same VirtualMap and return its map handle.
        return virtualMap.getMap();
    }
    //通知帧回调：一帧绘制结束
    private void notifyFrameFinish(boolean redrawn) {
        if (frameListeners.isEmpty()) {
            return;
        }
        for (FrameListener l : frameListeners) {
            l.onFrameFinish(redrawn);
        }
    }
    //通知帧回调：一帧绘制之前
    private void notifyFrameBefore() {
        if (frameListeners.isEmpty()) {
            return;
        }
        for (FrameListener l : frameListeners) {
            l.onFrameBefore();
        }
    }

    @Override
    public void setRenderProfile(RenderProfile renderProfile) {
        if (!alive) {
            return;
        }
        this.renderProfile = renderProfile;
        // A threshold of zero or less keeps the previous value, for example the default 100.
        int ft = renderProfile.getFrameTimeThreshold();
        if (ft > 0) {
            frameTimeThreshold = ft;
        }
    }

    @Override
    public void onStart() {
        // The heart beat resumes before the base map starts, and onStop pauses it after the base
        // map stops.
        fpsController.resume(currentFps);
        baseMap.onStart();
    }

    @Override
    public void onStop() {
        baseMap.onStop();
        fpsController.pause();
    }

    MarkerBase[] snapshotChildren() {
        synchronized (rootChildren) {
            // Returns a copy, so callers can iterate without holding the list lock.
            MarkerBase[] clone = new MarkerBase[rootChildren.size()];
            return rootChildren.toArray(clone);
        }
    }
    //宿主尺寸变化，通知所有子节点
    @Override
    public void onHostSizeChanged(int width, int height) {
        hostWidth = width;
        hostHeight = height;
        MarkerBase[] clone;
        // Children are copied under the lock and notified outside it, so a callback may add or
        // remove children without holding rootChildren or disturbing the iteration.
        synchronized (rootChildren) {
            clone = new MarkerBase[rootChildren.size()];
            clone = rootChildren.toArray(clone);
        }
        for (MarkerBase element : clone) {//Ｏverlay
            element.onHostSizeChanged(width, height);
        }
    }
    //用于手动释放资源的线程
    static class RenderCleanupThread extends Thread {
        private final MapRenderHost host;

        RenderCleanupThread(MapRenderHost host) {
            super("GLViewCleanUp");
            this.host = host;
            // This pause runs in the constructor, on the thread that calls destroy, before start.
            host.fpsController.pause();
        }

        @Override
        public void run() {
            // The old heart beat is stopped here; the new one was already stopped in destroy.
            if (host.useNewHeartBeat == false) {
                host.fpsController.stop();
            }
            // With a shared GL context, the canvas is released and children are cleared inside
            // baseMap's destroy callback. Otherwise release comes first and destroy follows with
            // no callback. In both cases, children are cleared here only when destroy did not
            // already clear them synchronously.
            if (ShareGLContext.isShareSupported()) {
                host.baseMap.destroy(new Runnable() {
                    @Override
                    public void run() {
                        host.mapCanvasImpl.release(Thread.currentThread());
                        if (!ApolloHawaii.USE_DELETE_ENGINE_SYNC) {
                            host.clearChildren();
                        }
                    }
                });
            } else {
                if (ApolloHawaii.USE_DELETE_ENGINE_SYNC) {
                    host.mapCanvasImpl.release(Thread.currentThread());
                } else {
                    host.mapCanvasImpl.release(this);//移除相应的资源数据
                }
                host.baseMap.destroy(null);
                if (!ApolloHawaii.USE_DELETE_ENGINE_SYNC) {
                    host.clearChildren();
                }
            }
        }
    }
}
