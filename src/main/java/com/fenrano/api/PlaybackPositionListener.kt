/*
 * Clears the player's finishPending flag when the track reports its marker and ignores periodic
 * notifications.
 */
package com.fenrano.api

import android.media.AudioTrack

class PlaybackPositionListener(private val player: StreamingTtsAudioPlayer) : AudioTrack.OnPlaybackPositionUpdateListener {
    override fun onMarkerReached(track: AudioTrack) {
        if (player.finishPending) {
            player.finishPending = false
        }
    }

    override fun onPeriodicNotification(track: AudioTrack) {}
}
