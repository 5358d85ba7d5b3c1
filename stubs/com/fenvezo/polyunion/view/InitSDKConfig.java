// Stand-in for the ad network SDK's init settings (the SDK is not served): the builder takes every
// setting the app passes and keeps the ones the stand-in uses (the app id and the OAID provider).
package com.fenvezo.polyunion.view;

import com.fenvezo.union.OaidProvider;

public final class InitSDKConfig {
    final String appId;
    final OaidProvider oaidProvider;

    InitSDKConfig(Builder builder) {
        this.appId = builder.appId;
        this.oaidProvider = builder.oaidProvider;
    }

    public static final class Builder {
        private String appId;
        private OaidProvider oaidProvider;

        public Builder AppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder TTAppName(String appName) {
            return this;
        }

        public Builder setHwAppName(String appName) {
            return this;
        }

        public Builder RewardVideoScreenDirection(int direction) {
            return this;
        }

        public Builder TTAdLoadingPageTheme(int theme) {
            return this;
        }

        public Builder TTAllowDownloadNetworkTypes(int types) {
            return this;
        }

        public Builder setAPIDirectDownloadNetworkTypes(int types) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setOaidProvider(OaidProvider provider) {
            this.oaidProvider = provider;
            return this;
        }

        public InitSDKConfig build() {
            return new InitSDKConfig(this);
        }
    }
}
