/*
 * Exposes the virtual items of one host view to Android accessibility services as virtual nodes,
 * keyed by each node's access node id. Nodes are added and removed through tasks posted to the
 * main looper. handleHoverEvent turns touch-exploration hovers into hover enter and exit events
 * for the node under the finger, while performAction and scheduleRefresh move accessibility focus.
 * hoveredNode, focusedNode and lastUpdateTime are shared by these paths. A change in accessibility
 * or touch-exploration state cancels any pending focus task, clears focus (and hover when the
 * feature is switched off) and notifies the optional state listener; release stops those
 * callbacks.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.didi.hawaii.utils.HWSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccessibilityBridge extends AccessibilityNodeProvider {
    private static final String TAG = "AccessibilityBridge";
    private static final long HOVER_DELAY_MS = 1000; // 悬停事件触发后屏蔽主动聚焦的时长
    private static final String EMPTY_TEXT = "";
    private static final String MARKER_TAG = "marker";

    /**
     * Source of every event and node info built here; events reach services only while this view
     * has a parent.
     */
    private final View hostView;
    private final AccessibilityManager accessibilityManager;
    /**
     * Receives both the enabled and the touch-exploration flags after either one changes; each
     * manager listener below reads the other flag fresh from the manager.
     */
    public interface AccessibilityStateListener {
        void onStateChanged(boolean isEnabled, boolean isTouchExplorationEnabled);
    }
    private AccessibilityStateListener onAccessibilityChangeListener;
    private AccessibleNode hoveredNode = null; // hover node，通常来自手指触摸的位置信息
    private AccessibleNode focusedNode = null; // focused node，触发跳转时对焦的地方
    /**
     * Registered nodes by access node id. Writes happen in tasks posted to the main looper, and
     * the concurrent map lets findNodeAt and the provider callbacks read it at the same time.
     */
    private final ConcurrentHashMap<Integer, AccessibleNode> nodes = new ConcurrentHashMap<>();
    /**
     * Set by release; both manager listeners then return at once and handleHoverEvent returns
     * false.
     */
    private boolean released = false;
    private final AccessibilityManager.TouchExplorationStateChangeListener touchExplorationListener;
    private final AccessibilityManager.AccessibilityStateChangeListener accessibilityStateListener = new AccessibilityManager.AccessibilityStateChangeListener() {
        public void onAccessibilityStateChanged(boolean enabled) {
            if (released) {
                return;
            }

            // Drops any pending sendDelayedFocus so it cannot run after the state change.
            uiHandler.removeCallbacks(runnable);
            if (!enabled) {
                // Hover is kept when accessibility turns on, but focus is cleared either way.
                clearHover();
            }
            clearFocus();

            if (onAccessibilityChangeListener != null) {
                onAccessibilityChangeListener.onStateChanged(enabled, accessibilityManager.isTouchExplorationEnabled());
            }
        }
    };
    /**
     * Used by scheduleRefresh for throttling; a hover moves it into the future to hold refreshes
     * back. Starting at -1 makes the first difference large, so the first refresh normally runs.
     */
    private long lastUpdateTime = -1; // 每次更新焦点信息的系统时间
    /**
     * Main-thread handler that runs node registration tasks and posted focus refreshes.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks can cancel a posted refresh by identity.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sendDelayedFocus();
        }
    };

    public AccessibilityBridge(View hostView, Context context) {
        this.hostView = hostView;

        accessibilityManager = (AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Runs the listener once with the current state before registering it. Every field
        // initializer has already run, so uiHandler and runnable exist even though they are
        // declared after the listener.
        accessibilityStateListener.onAccessibilityStateChanged(
                        accessibilityManager.isEnabled());
        accessibilityManager.addAccessibilityStateChangeListener(accessibilityStateListener);

        touchExplorationListener = new AccessibilityManager.TouchExplorationStateChangeListener() {
            public void onTouchExplorationStateChanged(boolean enabled) {
                if (released) {
                    return;
                }

                uiHandler.removeCallbacks(runnable);
                if (!enabled) {
                    clearHover();
                }
                clearFocus();

                if (onAccessibilityChangeListener != null) {
                    onAccessibilityChangeListener.onStateChanged(accessibilityManager.isEnabled(), enabled);
                }
            }
        };
        // Same sync-then-register step for touch exploration, which also clears any focus before
        // registration.
        touchExplorationListener.onTouchExplorationStateChanged(
                        accessibilityManager.isTouchExplorationEnabled());
        accessibilityManager.addTouchExplorationStateChangeListener(touchExplorationListener);
    }

    /**
     * Detaches from the manager and drops the state listener; registered nodes, focus and hover
     * are left as they are.
     */
    public void release() {
        released = true;
        setStateListener(null);
        accessibilityManager.removeAccessibilityStateChangeListener(accessibilityStateListener);
        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
    }

    /**
     * Returns true only for hover enter, move and exit handled while touch exploration is on and
     * at least one node is registered; every other case returns false and leaves the event
     * unconsumed.
     */
    public boolean handleHoverEvent(MotionEvent event) {
        if (this.released) {
            return false;
        }

        if (!accessibilityManager.isTouchExplorationEnabled()) {
            return false;
        }
        if (this.nodes.isEmpty()) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER || event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            updateHoverTarget(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            clearHover();
        } else {
            Log.d("mapAccessManager", "unexpected accessibility hover event: " + event);
            return false;
        }
        return true;
    }

    /**
     * Acts only when the node under the finger changes, so moving within one node sends nothing.
     * It sends hover enter for the new node before hover exit for the old one; moving onto empty
     * space (nextNode null) sends only the exit and clears hoveredNode.
     */
    private void updateHoverTarget(float x, float y) {
        AccessibleNode nextNode = findNodeAt(x, y);
        if (nextNode != this.hoveredNode) {
            if (nextNode != null) {
                sendNodeEvent(nextNode.getAccessNodeId(), AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                // 触发 view_hover_enter 事件后，需要屏蔽 HOVER_DELAY_MS 时间内由 scheduleRefresh 触发的 view_focused 事件
                uiHandler.removeCallbacks(runnable);
                // Stores a time one delay ahead: a hover at uptime 5000 stores 6000, and
                // scheduleRefresh returns early while now minus 6000 is below 1000, that is until
                // uptime 7000.
                lastUpdateTime = SystemClock.uptimeMillis() + HOVER_DELAY_MS;
            }
            AccessibleNode previousHoveredNode = this.hoveredNode;
            if (previousHoveredNode != null) {
                sendNodeEvent(previousHoveredNode.getAccessNodeId(),
                        AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
            }
            this.hoveredNode = nextNode;
        }
    }

    private void clearHover() {
        AccessibleNode previousHoveredNode = this.hoveredNode;
        if (previousHoveredNode != null) {
            sendNodeEvent(previousHoveredNode.getAccessNodeId(), AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
            this.hoveredNode = null;
        }
    }

    /**
     * Sends the exit for the given id rather than for hoveredNode's own id; does nothing when
     * nothing is hovered.
     */
    private void exitHoverNode(int nodeId) {
        if (this.hoveredNode != null) {
            sendNodeEvent(nodeId, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
            this.hoveredNode = null;
        }
    }

    /**
     * Re-applies accessibility focus to the current focused node through performAction, which
     * returns false without sending events if that node is no longer registered.
     */
    private void sendDelayedFocus() {
        if (focusedNode != null) {
            performAction(focusedNode.getAccessNodeId(), AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    /**
     * Throttles active refocusing: after a refresh at uptime 10000, calls before 11000 return
     * early. It runs the refocus inline on the main thread and posts it from any other thread, so
     * the refocus itself happens on the main looper.
     */
    public void scheduleRefresh() {
        long curTime = SystemClock.uptimeMillis();
        // 收到 view_hover_enter 后，一段时间内不触发主动聚焦
        if (curTime - lastUpdateTime < HOVER_DELAY_MS) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
        // Recorded after the run or post, so the window starts at this call even while the refocus
        // is still queued.
        lastUpdateTime = curTime;
    }

    /**
     * performAction already clears focusedNode for a registered node; the assignment below also
     * covers a focused node that was removed from the map, for which performAction returns false.
     */
    public void clearFocus() {
        if (focusedNode != null) {
            performAction(focusedNode.getAccessNodeId(), AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        }
        focusedNode = null;
    }

    // registers a node on the UI thread so it can be found by its access node id
    public void addNode(final AccessibleNode node) {
        if (node == null) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                nodes.put(node.getAccessNodeId(), node);
            }
        });
    }

    /**
     * The id is read on the calling thread. The posted task removes the node by id and, if it was
     * hovered or focused, sends hover exit or focus cleared for it and drops that reference.
     */
    public void removeNode(final AccessibleNode node) {
        if (node == null) {
            return;
        }
        final int nodeId = node.getAccessNodeId();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (node == null) {
                    return;
                }
                nodes.remove(node.getAccessNodeId());
                if (node == hoveredNode) {
                    exitHoverNode(nodeId);
                    hoveredNode = null;
                }
                if (node == focusedNode) {
                    sendNodeEvent(nodeId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                    focusedNode = null;
                }
            }
        });

    }

    public void setStateListener(AccessibilityStateListener listener) {
        this.onAccessibilityChangeListener = listener;
    }

    /**
     * Returns the first enabled, visible node with non-empty touchable content whose screen bound
     * contains the point, with the point truncated to whole pixels (x 10.9 tests as 10). Between
     * overlapping nodes the map's iteration order decides.
     */
    private AccessibleNode findNodeAt(float x, float y) {
        for (Map.Entry<Integer, AccessibleNode> entry : nodes.entrySet()) {
            AccessibleNode node = entry.getValue();
            boolean isEmptyTouchable =
                    TextUtils.isEmpty(node.getTouchableContent());
            if (node != null && node.isAccessibilityEnable() && node.isVisible() && !isEmptyTouchable) {
                RectF bounds = node.getScreenBound();
                if (bounds != null) {
                    if (bounds.contains((int) x, (int) y)) {
                        return node;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Drops events while accessibility is off, before any event object is obtained.
     */
    private void sendNodeEvent(int virtualId, int type) {
        if (!accessibilityManager.isEnabled()) {
            return;
        }
        sendAccessibilityEvent(buildEvent(virtualId, type));
    }

    /**
     * Events go through the host's parent, the route a view uses to report events for its virtual
     * children; a host without a parent drops them.
     */
    private void sendAccessibilityEvent(AccessibilityEvent event) {
        if (!accessibilityManager.isEnabled()) {
            return;
        }
        if (hostView.getParent() == null) {
            return;
        }
        hostView.getParent().requestSendAccessibilityEvent(hostView, event);
    }

    /**
     * Setting the source with the virtual id ties the event to that node instead of to the host
     * view.
     */
    private AccessibilityEvent buildEvent(int virtualId, int type) {
        final AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setPackageName(HWSystem.getPackageName());
        event.setSource(hostView, virtualId);
        return event;
    }

    /**
     * Builds info for a registered node that has a screen bound: clickable, focusable, labelled
     * with its touchable content, and offering to clear focus when it holds accessibility focus or
     * to take focus otherwise. Ids with no node or no bound get the host view's own info instead.
     */
    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        final AccessibleNode node = nodes.get(virtualViewId);
        RectF bound = node != null ? node.getScreenBound() : null;
        if (bound != null) {
            final AccessibilityNodeInfo result = AccessibilityNodeInfo.obtain(hostView, virtualViewId);

            result.setViewIdResourceName(EMPTY_TEXT);
            result.setPackageName(HWSystem.getPackageName());
			
			result.setClassName("android.view.View");
            result.setSource(hostView, virtualViewId);
            result.setFocusable(true);
            // This later class name replaces the one set above.
            result.setClassName("android.widget.TextView");
            result.setParent(hostView);

            // Calculate the absolute rect taking the surface offset on screen into account.
            final int[] viewLocation = {0, 0};
            hostView.getLocationOnScreen(viewLocation);
            final int left = viewLocation[0];
            final int top = viewLocation[1];

            // Node bounds are relative to the host and shifted by its screen position: bound (10,
            // 20, 110, 60) on a host at (0, 200) becomes (10, 220, 110, 260). The same rect is
            // used for both parent and screen bounds.
            final Rect boundsInScreen =
                    new Rect(
                            (int) bound.left + left,
                            (int) bound.top + top,
                            (int) bound.right + left,
                            (int) bound.bottom + top);
            result.setBoundsInParent(boundsInScreen);
            result.setBoundsInScreen(boundsInScreen);

            result.setVisibleToUser(true);
            result.setEnabled(true);

            String labelText = node.getTouchableContent();
            // talkback 点击动作附带引擎文本信息
            if (TextUtils.isEmpty(labelText)) {
                // The empty string keeps the click label and content description non-null when the
                // node has no text.
                labelText = EMPTY_TEXT;
            }
            result.addAction(
                    new AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK, labelText));
            result.setClickable(true);
           
            result.setContentDescription(labelText);

            if (focusedNode != null && focusedNode.getAccessNodeId() == virtualViewId) {
                result.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
            } else {
                result.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
            }
            return result;
        }
        return copySystemAccessibilityNodeInfo();
    }

    private AccessibilityNodeInfo copySystemAccessibilityNodeInfo() {
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(hostView);
        hostView.onInitializeAccessibilityNodeInfo(info);
        return info;
    }

    /**
     * Acts only on ids in the map. Focus sends the focused event, invalidates the host only when
     * no node held focus before, and records the node. Clearing sends focus cleared and forgets
     * the focused node, without checking that this id was the focused one. Click is passed on to
     * the node.
     */
    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        final AccessibleNode node = nodes.get(virtualViewId);
        if (node == null) {
            return false;
        }

        switch (action) {
            case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                sendNodeEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                if (this.focusedNode == null) {
                    hostView.invalidate();
                }
                this.focusedNode = node;
                return  true;
            case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                sendNodeEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                this.focusedNode = null;
                return true;
            case AccessibilityNodeInfo.ACTION_CLICK:
                node.performHoverEventClick();
                return true;
            default:
                return false;
        }
    }

    /**
     * Answers only accessibility-focus queries, from focusedNode; every other focus type returns
     * null.
     */
    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        switch (focus) {
            case AccessibilityNodeInfo.FOCUS_ACCESSIBILITY:
                if (this.focusedNode != null) {
                    return createAccessibilityNodeInfo(this.focusedNode.getAccessNodeId());
                }
                return null;
            default:
                return null;
        }
    }

    public boolean isAccessibilityEnabled() {
        return accessibilityManager.isEnabled();
    }
}
