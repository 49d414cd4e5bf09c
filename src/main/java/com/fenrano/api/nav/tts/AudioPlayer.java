/*
 * Plays one prompt at a time. The byte form writes a cache temp file and hands its path to the
 * path form, and both it and the raw form end in start(), which records the player in mPlayer.
 * Completion, error and stop() all clear mPlayer under the same lock, so whichever comes first
 * releases the player, and only completion or error reports to the listener.
 */
package com.fenrano.api.nav.tts;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Plays one encoded prompt (bytes, a file or a raw resource) with MediaPlayer and reports its end
 * or failure to the segment listener. stop() ends it without a report.
 */
public class AudioPlayer {

    private final CommonPlayTask.SegmentCompleteListener mListener;
    private MediaPlayer mPlayer;

    public AudioPlayer(CommonPlayTask.SegmentCompleteListener listener) {
        mListener = listener;
    }

    public void play(Context context, byte[] voice) {
        // Null or empty audio is reported as error -1 without touching the disk.
        if (voice == null || voice.length == 0) {
            mListener.onSegmentError(-1);
            return;
        }
        File file = null;
        try {
            file = File.createTempFile("navi_voice", ".mp3", context.getCacheDir());
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(voice);
            }
            play(context, file.getAbsolutePath());
        } catch (Exception e) {
            mListener.onSegmentError(-1);
        } finally {
            // The player has opened and prepared the file by now, so the cache entry can go.
            if (file != null) {
                file.delete();
            }
        }
    }

    public void play(Context context, String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            player.release();
            mListener.onSegmentError(-1);
            return;
        }
        start(player);
    }

    public void play(Context context, int rawId) {
        // MediaPlayer.create returns an already prepared player, or null when the resource can't
        // be opened.
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            mListener.onSegmentError(-1);
            return;
        }
        start(player);
    }

    /**
     * Once a later start replaces mPlayer, callbacks from the earlier player find finish false and
     * report nothing.
     */
    private synchronized void start(MediaPlayer player) {
        mPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (finish(mp)) {
                    mListener.onSegmentComplete(0);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (finish(mp)) {
                    mListener.onSegmentError(what);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        player.start();
    }

    /**
     * The identity check lets only the callbacks of the current player release it and report.
     */
    private synchronized boolean finish(MediaPlayer player) {
        if (mPlayer != player) {
            return false;
        }
        mPlayer = null;
        player.release();
        return true;
    }

    public synchronized void stop() {
        MediaPlayer player = mPlayer;
        if (player != null) {
            // Clearing mPlayer before stopping makes any late callback from this player fail
            // finish, so stop() reports nothing.
            mPlayer = null;
            player.stop();
            player.release();
        }
    }
}
