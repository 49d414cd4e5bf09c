/*
 * Carries one map interaction as a type code, a base point and optional extras (second point,
 * scale, angle, target overlay and an arbitrary object), and reuses instances through a small
 * static pool. Callers take events from obtain or obtainAt and hand them back with recycle. The
 * pool is a singly linked stack threaded through nextPooled and guarded by sPoolLock.
 */
package com.fenrano.api;

import android.graphics.PointF;

/**
 * 操作信息
 * 
 */
public final class MapEvent {
	
	public static final int TYPE_CODE_0 = 0;
	public static final int TYPE_CODE_1 = 1;
	public static final int TYPE_CODE_2 = 2;
	public static final int TYPE_CODE_5 = 5;
	public static final int TYPE_CODE_6 = 6;
	public static final int TYPE_CODE_8 = 8;
	public static final int TYPE_CODE_17 = 17;
	public static final int TYPE_CODE_18 = 18;
	public static final int TYPE_CODE_19 = 19;
	public static final int TYPE_CODE_20 = 20;
	public static final int TYPE_CODE_21 = 21;
	public static final int TYPE_CODE_22 = 22;
	public static final int TYPE_CODE_23 = 23;
	public static final int TYPE_CODE_32 = 32;
	public static final int TYPE_CODE_33 = 33;
	public static final int TYPE_CODE_34 = 34;
	public static final int TYPE_CODE_35 = 35;
	public static final int TYPE_CODE_36 = 36;
	private int type;
	private float x;// base point
	private float y;// base point
	public PointF point;
	public PointF secondPoint;
	public double scale;
	public double angle;
	private Overlay target;
	// for object pool and call recycle() to recycle self.
	private static final int MAX_POOL_SIZE = 5;
	private static MapEvent sPool;
	private static final Object sPoolLock = new Object();
	private static int sPoolSize;
	private MapEvent nextPooled;
	/**
	 * Set while the instance sits on the stack; recycle checks it first so the same object is
	 * never pushed twice, which would link the stack into a cycle.
	 */
	private boolean inPool;
	private Object obj;// other object info

	private MapEvent() {

	}

	private MapEvent(float x, float y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		inPool = false;
	}

	public int getType() {
		return type;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public Overlay getTarget() {
		return target;
	}

	public void setTarget(Overlay target) {
		this.target = target;
	}

	/**
	 * 回收到对象池，池满时不回收
	 */
	void recycle() {
		if (inPool) {
			return;
		}

		synchronized (sPoolLock) {
			// clear the fields and put this object into the pool
			if (sPoolSize < MAX_POOL_SIZE) {
				// x, y and type are not cleared here because obtain overwrites them on reuse.
				sPoolSize++;
				nextPooled = sPool;
				obj = null;
				point = null;
				secondPoint = null;
				angle = 0;
				scale = 0;
				target = null;
				sPool = this;
				inPool = true;
			}
		}
	}

	private static MapEvent obtainPooled() {// get the cache map msg
		synchronized (sPoolLock) {
			if (sPool == null) {
				return new MapEvent();
			}
			MapEvent ret = sPool;
			sPool = sPool.nextPooled;
			// With five events recycled, sPoolSize is 5, a sixth recycle changes nothing, and the
			// next obtain pops one back to 4.
			sPoolSize--;
			
			return ret;
		}
	}
	
	/**
	 * base point
	 * 
	 */
	static MapEvent obtain(float x, float y, int type, Object obj) {
		MapEvent mapEvent = obtainPooled();
		// Unlinks the popped event from the rest of the stack; fields cleared by recycle stay
		// cleared, and fresh instances start at their defaults.
		mapEvent.nextPooled = null;
		mapEvent.x = x;
		mapEvent.y = y;
		mapEvent.type = type;
		mapEvent.obj = obj;
		mapEvent.inPool = false;
		return mapEvent;
	}

	/**
	 * point at (0, 0)
	 * 
	 */
	static MapEvent obtainAt(int type, Object obj) {
		return obtain(0, 0, type, obj);
	}

}
