// Stand-in for the TapAd SDK's com.tapsdk.tapad.AdRequest and its Builder.
package com.tapsdk.tapad;

public class AdRequest {
    long spaceId;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder withSpaceId(long spaceId) { request.spaceId = spaceId; return this; }
        public Builder withExpressViewAcceptedSize(int width, int height) { return this; }
        public AdRequest build() { return request; }
    }
}
