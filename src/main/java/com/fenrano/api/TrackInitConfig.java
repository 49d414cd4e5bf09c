/*
 * Built once and handed to TrackManager.init, which initialises the data channel if it is not yet
 * inited. The package-private fields are read directly by the track clients in that package.
 * Neither setter is required, but a client's start returns an error code while no data channel is
 * set.
 */
package com.fenrano.api;

import com.fenrano.api.track.internal.TrackDataChannel;

/**
 * What TrackManager needs once: the channel uploads go through and the user's details.
 */
public class TrackInitConfig {
    final TrackDataChannel dataChannel;
    final CommonInfoProvider commonInfoProvider;

    private TrackInitConfig(Builder builder) {
        dataChannel = builder.dataChannel;
        commonInfoProvider = builder.commonInfoProvider;
    }

    public CommonInfoProvider getCommonInfoProvider() {
        return commonInfoProvider;
    }

    public static class Builder {
        private TrackDataChannel dataChannel;
        private CommonInfoProvider commonInfoProvider;

        public Builder setDataChannel(TrackDataChannel dataChannel) {
            this.dataChannel = dataChannel;
            return this;
        }

        public Builder setCommonInfoProvider(CommonInfoProvider provider) {
            this.commonInfoProvider = provider;
            return this;
        }

        /**
         * Unset fields stay null; build checks nothing.
         */
        public TrackInitConfig build() {
            return new TrackInitConfig(this);
        }
    }
}
