// Stand-in for the ad network SDK's request settings (the SDK is not served): the builder takes
// every setting the app passes and keeps the ones the stand-in answers by (slot id and count).
package com.fenvezo.polyunion.view;

public final class AdRequestConfig {
    final String slotId;
    final int requestCount;

    AdRequestConfig(Builder builder) {
        this.slotId = builder.slotId;
        this.requestCount = builder.requestCount;
    }

    public enum VideoAutoPlayPolicy {
        ALWAYS
    }

    public static final class Builder {
        private String slotId;
        private int requestCount = 1;

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder widthDp(int width) {
            return this;
        }

        public Builder heightDp(int height) {
            return this;
        }

        public Builder widthPX(int width) {
            return this;
        }

        public Builder heightPX(int height) {
            return this;
        }

        public Builder requestCount(int count) {
            this.requestCount = count;
            return this;
        }

        public Builder isVideoVoiceOn(boolean on) {
            return this;
        }

        public Builder showDownloadConfirmDialog(boolean show) {
            return this;
        }

        public Builder isCache(boolean cache) {
            return this;
        }

        public Builder videoAutoPlayPolicy(VideoAutoPlayPolicy policy) {
            return this;
        }

        public Builder isAdNeedRemoveDuplicates(boolean remove) {
            return this;
        }

        public AdRequestConfig build() {
            return new AdRequestConfig(this);
        }
    }
}
