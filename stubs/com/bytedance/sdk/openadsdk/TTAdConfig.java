// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the members that the
// project calls, answering later on the main thread with plain ads made on the spot.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String appId;
    private String appName;
    private boolean debug;

    @Override
    public String toString() {
        return "appId=" + appId + ", appName=" + appName + ", debug=" + debug;
    }

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        /**
         * This setter, allowShowPageWhenScreenLock and directDownloadNetworkType drop their
         * argument, while the real builder keeps each value in the config.
         */
        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
