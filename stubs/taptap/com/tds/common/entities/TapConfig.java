// Stand-in for the TapTap sign-in SDK (com.tapsdk / com.tds): SDK configuration.
package com.tds.common.entities;

import android.content.Context;

public class TapConfig {
    private Context context;
    private String clientId;
    private String clientSecret;
    private int regionType;

    public static class Builder {
        private final TapConfig config = new TapConfig();

        public Builder withAppContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder withClientId(String clientId) {
            config.clientId = clientId;
            return this;
        }

        public Builder withClientSecret(String clientSecret) {
            config.clientSecret = clientSecret;
            return this;
        }

        public Builder withRegionType(int regionType) {
            config.regionType = regionType;
            return this;
        }

        public TapConfig build() {
            return config;
        }
    }
}
