/*
 * Base task that wraps one PlayData item, or a list of them, for speech playback and reports
 * lifecycle events to a PlayStateListener. The constructor fixes the priority, data and voice id.
 * A null data argument turns the task into an INVALID-priority task with an empty voice id. Each
 * post method hands a prebuilt Runnable to MainThreadPoster, so listener callbacks run on the main
 * thread and carry this task's hashCode as the id.
 */
package com.fenrano.api.nav.tts;

import android.content.Context;
import android.text.TextUtils;

import com.fenrano.api.MainThreadPoster;

public abstract class CommonPlayTask extends Task<PlayData, Integer> {

    private static final float DEFAULT_SPEED = 0.6f;

    protected final Context mContext;
    protected final PlayStateListener mPlayStateListener;
    protected final PlayData mData;
    protected float mTimeSpeedParam = DEFAULT_SPEED;

    public CommonPlayTask(Context context, Priority priority, PlayData data,
                          PlayStateListener listener, String eventId, String businessType, String extInfo) {
        // Without data the requested priority is discarded, so the task ranks as INVALID (-1)
        // whatever the caller asked for.
        if (data != null) {
            mPriority = priority;
            mData = data;
        } else {
            mPriority = Priority.INVALID;
            mData = null;
        }
        mContext = context;
        mPlayStateListener = listener;
        mEventId = eventId;
        // The voice id comes from the data, or is the empty string when there is none.
        mVoiceId = mData != null ? mData.getVoiceId() : "";
        mBusinessType = businessType;
        mExtInfo = extInfo;
    }

    /**
     * Returns true when this task has nothing usable (null data, or a list that is null or empty)
     * or when the incoming data has the same type as this task's data. For a list only the first
     * element's type is compared, so a list headed by an item of type X matches any incoming data
     * of type X whatever its later items are.
     */
    @Override
    public boolean isFilterPlayData(PlayData data) {
        if (mData == null) {
            return true;
        }
        if (mData.getType() == PlayData.DataType.DATA_TYPE_LIST) {
            if (mData.getmList() == null || mData.getmList().isEmpty()) {
                return true;
            } else {
                // Incoming data must be non-null here and at the single-item branch, since getType
                // is called on it directly.
                if (mData.getmList().get(0).getType() == data.getType()) {
                    return true;
                }
            }
        } else if (mData.getType() == data.getType()) {
            return true;
        }
        return false;
    }

    /**
     * Each Runnable is built once and reused on every post. With a null listener the posted run
     * does nothing.
     */
    private final Runnable mPlayStart = new Runnable() {
        @Override
        public void run() {
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayStart(CommonPlayTask.this.hashCode());
            }
        }
    };

    @Override
    public final void postPlayStart() {
        MainThreadPoster.post(mPlayStart);
    }

    private final Runnable mPlayComplete = new Runnable() {
        @Override
        public void run() {
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayComplete(CommonPlayTask.this.hashCode());
            }
        }
    };

    @Override
    public final void postPlayComplete() {
        MainThreadPoster.post(mPlayComplete);
    }

    private final Runnable mPlayBeThrow = new Runnable() {
        @Override
        public void run() {
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayBeThrow(CommonPlayTask.this.hashCode());
            }
        }
    };

    @Override
    public final void postPlayBeThrow() {
        MainThreadPoster.post(mPlayBeThrow);
    }

    private final Runnable mPlayInterruptted = new Runnable() {
        @Override
        public void run() {
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayInterrupt(CommonPlayTask.this.hashCode());
            }
        }
    };

    public final void postPlayInterrupt() {
        MainThreadPoster.post(mPlayInterruptted);
    }

    private final Runnable mPlayError = new Runnable() {
        @Override
        public void run() {
            if (mPlayStateListener != null) {
                mPlayStateListener.onPlayError(CommonPlayTask.this.hashCode());
            }
        }
    };

    public final void postPlayError() {
        MainThreadPoster.post(mPlayError);
    }

    @Override
    public String getText() {
        if (mData != null && !TextUtils.isEmpty(mData.getText())) {
            return mData.getText();
        }
        return "";
    }

    public interface SegmentCompleteListener {
        public void onSegmentComplete(int id);

        public void onSegmentError(int id);
    }
}
