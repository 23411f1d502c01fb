// Stand-in for the AppLovin SDK, used so the library builds and runs under Robolectric.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AppLovinInterstitialAdDialog {
    void setAdClickListener(AppLovinAdClickListener listener);

    void setAdDisplayListener(AppLovinAdDisplayListener listener);

    void showAndRender(AppLovinAd ad);
}
