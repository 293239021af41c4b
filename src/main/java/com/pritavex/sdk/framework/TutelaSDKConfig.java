/*
 * Immutable configuration holding one referrer string. It is built through ConfigBuilder, which
 * starts from the default "thecrowd" and lets referrer(...) override it before build().
 */
package com.pritavex.sdk.framework;

public class TutelaSDKConfig {
    private final String referrer;

    public static TutelaSDKConfig.ConfigBuilder builder() {
        return new TutelaSDKConfig.ConfigBuilder();
    }

    public String getReferrer() {
        return this.referrer;
    }

    private TutelaSDKConfig(String referrer) {
        this.referrer = referrer;
    }

    public static class ConfigBuilder {

        /**
         * Used when referrer is never called; referrer(null) replaces it with null.
         */
        private String referrer = "thecrowd";

        public ConfigBuilder() {
        }

        public TutelaSDKConfig build() {
            return new TutelaSDKConfig(this.referrer);
        }

        public TutelaSDKConfig.ConfigBuilder referrer(String referrer) {

            this.referrer = referrer;
            return this;
        }
    }
}
