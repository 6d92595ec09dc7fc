// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdConfig and its Builder.
package com.tapsdk.tapad;

public class TapAdConfig {
    long mediaId;
    String gameChannel;

    public static class Builder {
        private final TapAdConfig config = new TapAdConfig();

        public Builder withMediaId(long mediaId) { config.mediaId = mediaId; return this; }
        /**
         * Unlike the TapAd SDK, this stub keeps only the media id and game channel; other builder
         * settings are ignored.
         */
        public Builder withMediaName(String mediaName) { return this; }
        public Builder withMediaKey(String mediaKey) { return this; }
        public Builder withMediaVersion(String mediaVersion) { return this; }
        public Builder withTapClientId(String tapClientId) { return this; }
        public Builder withGameChannel(String gameChannel) { config.gameChannel = gameChannel; return this; }
        public Builder shakeEnabled(boolean enabled) { return this; }
        public Builder enableDebug(boolean debug) { return this; }
        public Builder withCustomController(TapAdCustomController controller) { return this; }
        public TapAdConfig build() { return config; }
    }
}
