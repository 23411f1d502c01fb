// Stand-in for the Pangle (TTAd / openadsdk) SDK, used so the library builds and runs under
// Robolectric.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder coppa(int coppa) {
            return this;
        }

        /**
         * Setters above drop their values, so this config is empty; the SDK's config holds them.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
