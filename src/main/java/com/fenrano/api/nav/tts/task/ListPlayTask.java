/*
 * Plays a list of mixed audio items as one task. The constructor turns each child PlayData into a
 * text, byte, raw-resource or file child task, and every child reports to one
 * ListPlayStateListener built around the caller's listener. onExecute runs the children one after
 * another in list order. cancel and cancelByOther run the base cancel under mCancelLock and
 * forward it to the child that is current. The loop checks mIsCanceled under the same lock before
 * each child, so once the flag is seen, no further child is started.
 */
package com.fenrano.api.nav.tts.task;

import android.content.Context;

import com.fenrano.api.nav.tts.CommonPlayTask;
import com.fenrano.api.nav.tts.ListPlayStateListener;
import com.fenrano.api.nav.tts.PlayData;
import com.fenrano.api.nav.tts.PlayStateListener;
import com.fenrano.api.nav.tts.Priority;
import com.fenrano.api.nav.tts.Result;
import com.fenrano.api.nav.tts.Task;
import com.fenrano.api.nav.utils.MR2Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持播报多组，多种类型音频
 */
public class ListPlayTask extends CommonPlayTask {

    /**
     * Child tasks in play order; it is filled only in the constructor.
     */
    List<Task> mTaskList = new ArrayList<>();
    /**
     * The child most recently started by onExecute; after the loop ends it still holds the last
     * child.
     */
    private Task mCurrentTask = null;
    /**
     * Guards the canceled check and the switch to the next child against a concurrent cancel().
     */
    private final Object mCancelLock = new Object();

    public ListPlayTask(Context context, Priority priority, PlayData data,
                        PlayStateListener playStateListener, String strategyName, String assignName, String refName) {
        super(context, priority, data, playStateListener, strategyName, assignName, refName);

        // A single wrapper listener is shared by all children instead of each child getting the
        // caller's listener directly.
        ListPlayStateListener listStateListener = new ListPlayStateListener(playStateListener);
        List<PlayData> list = data.getmList();
        for (PlayData playData : list) {
            CommonPlayTask task = createTaskByData(context, priority, playData, listStateListener, strategyName, assignName, refName);
            // Items of an unhandled type get null and are dropped, so a list of text, unknown and
            // file items yields two children.
            if (task != null) {
                mTaskList.add(task);
            }
        }
    }

    public ListPlayTask(Context context, Priority priority, PlayData data, PlayStateListener listener) {
        this(context, priority, data, listener, "", "", "");
    }

    @Override
    protected Integer onExecute(Result.Listener<Integer> listener) throws Exception {
        MR2Log.i("TaskPool", "ListPlayTask  size" + String.valueOf((mTaskList != null ? mTaskList.size() : 0)));
        for (Task task : mTaskList) {
            // The canceled check and the setting of mCurrentTask happen together. A cancel
            // therefore either stops the loop before this child or finds this child as current and
            // cancels it.
            synchronized (mCancelLock) {
                if (mIsCanceled) {
                    MR2Log.i("TaskPool", "ListPlayTask  canceled  throw data");
                    break;
                }
                mCurrentTask = task;
            }
            try {
                task.execute();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The hash code is returned however many children played or were skipped.
        return hashCode();
    }

    @Override
    public void cancel() {
        MR2Log.i("TaskPool", "list play cancel");
        Task current;
        synchronized (mCancelLock) {
            super.cancel();
            // The current child is read under the lock but cancelled after the lock is released,
            // so the lock is not held during the child's own cancel work.
            current = mCurrentTask;
        }
        // This is null when the cancel comes before the first child starts or when the list is
        // empty.
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void cancelByOther(int which, String methodName, String refName) {
        MR2Log.i("TaskPool", "list play cancel by other");
        Task current;
        synchronized (mCancelLock) {
            super.cancelByOther(which, methodName, refName);
            current = mCurrentTask;
        }
        if (current != null) {
            // The same arguments are passed on unchanged to the current child.
            current.cancelByOther(which, methodName, refName);
        }
    }

    @Override
    public boolean ifNotifyThreadOnCancel() {
        // Defers to the current child; before any child has started, the answer is true.
        if (mCurrentTask != null) {
            return mCurrentTask.ifNotifyThreadOnCancel();
        }
        return true;
    }

    @Override
    public String getText() {
        // Uses the first child's text, so a list that starts with a text item reports that text.
        // An empty list falls back to the base text.
        if (mTaskList != null && mTaskList.size() >0) {
            if (mTaskList.get(0)!=null){
                return mTaskList.get(0).getText();
            }
        }
        return super.getText();
    }

    @Override
    public boolean isInnerAsyncCall() {
        return false;
    }

    /**
     * 根据data创建子的task元素
     */
    private CommonPlayTask createTaskByData(Context context, Priority priority, PlayData data,
                                            PlayStateListener childListener, String strategyName, String assignName, String refName) {
        // Each child keeps the parent's priority and strategy, assign and ref names, and only its
        // data and listener differ.
        if (data.getType() == PlayData.DataType.DATA_TYPE_TXT) {
            return new TextPlayTask(context, priority, data, childListener, strategyName, assignName, refName);
        } else if (data.getType() == PlayData.DataType.DATA_TYPE_BYTE) {
            return new BytePlayTask(context, priority, data, childListener, strategyName, assignName, refName);
        } else if (data.getType() == PlayData.DataType.DATA_TYPE_RAW) {
            return new RawPlayTask(context, priority, data, childListener, strategyName, assignName, refName);
        } else if (data.getType() == PlayData.DataType.DATA_TYPE_FILE) {
            return new FilePlayTask(context, priority, data, childListener, strategyName, assignName, refName);
        }
        return null;
    }
}
