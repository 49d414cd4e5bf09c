/*
 * Hosts the enlarged-view renderer and moves its work onto the render thread. The constructor
 * builds a heartbeat that asks the MapRender for a frame on each beat, then queues the renderer's
 * initialization as the first render event. Data, visibility, dark-mode and size changes are each
 * wrapped in a CanvasTask and queued the same way, while images and action bubbles are built on
 * whatever thread the renderer asks from. The volatile alive flag is cleared by onDestroy; after
 * that postRenderEvent and submitTask stop queueing and the heartbeat stops requesting frames.
 */
package com.fenrano.api;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.R;
import com.didi.hawaii.mapsdkv2.core.LoadedImage;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DeviceUtils;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.outer.map.EnlargeOption;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 放大图渲染宿主,数据操作都会投递到渲染线程执行
 */
public class EnlargeViewRoot implements RenderHost.RenderHostCallback,
    EnlargeRenderer.ImageProvider {
    private static final String TAG = "EnlargeViewRootImpl";
    private final MapRender renderer;
    private final EnlargeOption enlargeOption;
    /**
     * Volatile because it is written in onDestroy and read by the posting methods and the
     * heartbeat callback, which can run on other threads.
     */
    private volatile boolean alive;
    private final HeartBeat heartBeat;
    private final EnlargeRenderer enlargeRenderer;
    private final DefaultServiceContainer enlargeContext;
    /**
     * Read once per instance, so the heartbeat type and the stop call in onDestroy always match.
     */
    private final boolean useNewHeartBeat = ApolloHawaii.isUseNewRenderHeartBeat();

    public EnlargeViewRoot(MapRender renderer, HttpClientWrapper httpClient, EnlargeOption option) {
        this.renderer = renderer;
        this.enlargeOption = option;
        this.alive = true;
        HeartBeatListener listener = new HeartBeatListener() {
            @Override
            public void onHeartBeat() {
                requestRenderFrame();
            }
        };
        this.heartBeat = useNewHeartBeat ? new FrameRateController(listener) : new OldHeartBeat(listener);
        enlargeRenderer = new EnlargeRenderer();
        enlargeContext = DefaultServiceContainer.create(renderer.getContext(), httpClient);
        // Initialization is queued before any data task the caller can post, so it is ahead of
        // them on the render thread.
        postRenderEvent(new CanvasTask() {
            @Override
            public void run() {
                DisplayMetrics dm = DeviceUtils.getDisplayMetrics(
                    enlargeContext.getContext());
                enlargeRenderer.initialize(enlargeContext.getNetManager()
                        .getStoragePaths().getResourceDir(), dm.density,
                    enlargeOption.getRect().width(),
                    enlargeOption.getRect().height(),
                    EnlargeViewRoot.this);
                heartBeat.start(2);
                enlargeRenderer.setDark(enlargeOption.isDark());
            }
        });
    }

    /**
     * 添加放大图数据,在渲染线程执行
     *
     * @param data 放大图数据
     */
    public boolean addData(final String eventId, final byte[] data) {
        postRenderEvent(new CanvasTask() {
            @Override
            public void run() {
                enlargeRenderer.addData(eventId, data);
            }
        });
        return true;
    }

    public void show(final String eventId, final boolean show) {
        postRenderEvent(new CanvasTask() {
            @Override
            public void run() {
                enlargeRenderer.show(eventId, show);
            }
        });
    }

    public void setDark(final boolean dark) {
        postRenderEvent(new CanvasTask() {
            @Override
            public void run() {
                enlargeRenderer.setDark(dark);
            }
        });
    }

    public void removeData(final String eventId) {
        postRenderEvent(new CanvasTask() {
            @Override
            public void run() {
                enlargeRenderer.removeData(eventId);
            }
        });
    }

    /**
     * 心跳回调时请求渲染一帧
     */
    private void requestRenderFrame() {
        if (renderer != null && alive) {
            renderer.requestRender();
        }
    }

    /**
     * Draws one frame directly on the calling thread and returns the renderer's result.
     */
    public boolean hasBubbles() {
        return enlargeRenderer.renderFrame();
    }

    /**
     * 把任务投递到渲染线程,已销毁或没有renderer时返回false
     *
     * @param task
     * @return
     */
    public boolean postRenderEvent(CanvasTask task) {
        if (!alive) {
            return false;
        }
        if (renderer != null) {
            renderer.queueRenderEvent(task);
            return true;
        }
        return false;
    }

    /**
     * Wraps the callable in a FutureTask so the caller can wait for its result; returns null when
     * destroyed or without a renderer, so callers must check before calling get.
     */
    public <T> Future<T> submitTask(Callable<T> task) {
        if (!alive) {
            return null;
        }
        if (renderer != null) {
            FutureTask<T> ft = new FutureTask<T>(task);
            renderer.queueEvent(ft);
            return ft;
        }
        return null;
    }

    /**
     * 在销毁线程中释放放大图渲染器
     */
    private void destroy() {
        enlargeRenderer.destroy();
    }

    /**
     * 停止心跳,并在渲染线程中销毁渲染器
     */
    @Override
    public void onDestroy() {
        alive = false;
        if (useNewHeartBeat) {
            heartBeat.stop();
        }
        // The heartbeat is paused on this thread first. The renderer is then destroyed on the
        // render thread, after the tasks already queued there.
        if (renderer != null) {
            heartBeat.pause();
            renderer.queueRenderEvent(new CanvasTask() {
                @Override
                public void run() {
                    destroy();
                }
            });
        } else {
            // Without a render thread, the renderer is destroyed on a new thread; DestroyThread
            // pauses the heartbeat in its constructor, so both branches pause it before
            // destroying.
            new DestroyThread(this).start();
        }
    }

    @Override
    public void onResume() {
        heartBeat.resume(1);
        // Unlike the data methods, the renderer is resumed directly on the calling thread instead
        // of through a posted task.
        enlargeRenderer.resume();
    }

    @Override
    public void onPause() {
        heartBeat.pause();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onHostSizeChanged(final int w, final int h) {
        postRenderEvent(new CanvasTask() {
            @Override
            public void run() {
                enlargeRenderer.setSize(w, h);
            }
        });
    }

    static class DestroyThread extends Thread {
        private final EnlargeViewRoot enlargeViewRoot;

        DestroyThread(EnlargeViewRoot enlargeViewRoot) {
            this.enlargeViewRoot = enlargeViewRoot;
            enlargeViewRoot.heartBeat.pause();
        }

        @Override
        public void run() {
            enlargeViewRoot.destroy();
        }
    }

    /**
     * 通过NetManager按地址拿bitmap
     *
     * @param value 拉取bitmap的地址
     */
    @Override
    public LoadedImage getImage(int type, String value) {
        TextureCache netManager = enlargeContext.getNetManager();
        Bitmap bitmap = netManager.loadBitmap(value);
        return new LoadedImage(bitmap, SystemUtil.getDensity(enlargeContext.getContext()),
            0.5f,
            0.5f);
    }

    /**
     * Static, so data can be checked before any instance exists or before it is posted.
     */
    public static boolean checkDataValid(byte[] data) {
        return EnlargeRenderer.checkDataValid(data);
    }

    /**
     * 生成文字气泡图片
     *
     * @param content 要显示的文字
     * @param totalSize 未使用
     * @param index 为0时使用左侧背景,否则使用右侧背景
     *
     * @return 气泡图片,锚点在中心
     */
    @Override
    public LoadedImage getActionBubble(String content, int totalSize, int index) {
        // The bubble view is inflated without a parent and drawn into a bitmap on the calling
        // thread.
        LinearLayout viewBubble = (LinearLayout) LayoutInflater.from(enlargeContext.getContext()).inflate(R.layout.enlarge_v4_bubble, null, false);
        TextView textView = (TextView) viewBubble.findViewById(R.id.enlarge_v4_bubble_txt);
        textView.setText(content);
        // 设置背景
        if (index == 0) {
            viewBubble.setBackgroundResource(R.drawable.enlarge_v4_b_l);
        } else {
            viewBubble.setBackgroundResource(R.drawable.enlarge_v4_b_r);
        }
        Bitmap bubblebitmap = BitmapUtil.convertViewToBitmap(viewBubble);
        return new LoadedImage(bubblebitmap, SystemUtil.getDensity(enlargeContext.getContext()),
            0.5f,
            0.5f);
    }
}
