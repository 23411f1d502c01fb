// Stand-in for the Google Mobile Ads SDK, used so the library builds and runs under Robolectric.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Extras are dropped here, unlike the real builder.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
