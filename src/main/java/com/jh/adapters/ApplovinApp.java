/*
 * At app start, scans every configured ad zone and initialises the AppLovin SDK if any zone lists
 * a platform whose id equals ApplovinBannerAdapter.ADPLAT_ID. Scanning stops at the first match,
 * so this method calls initSDK at most once. The other AppLovin ids, 658 and 659, are not matched
 * here.
 */
package com.jh.adapters;

import android.app.Application;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;

import java.util.List;
import java.util.Map;

public class ApplovinApp extends DAUAdsApp{
    @Override
    public void initApp(Application application) {
        super.initApp(application);
        Map<String, DAUAdzBaseConfig> adzConfigs = DAUAdzManager.getInstance().adzConfigs;
        if (adzConfigs == null)
            return;
        for (Map.Entry<String, DAUAdzBaseConfig> entry : adzConfigs.entrySet()) {
            DAUAdzBaseConfig adz = entry.getValue();
            if (adz == null)
                continue;

            List<DAUAdPlatDistribConfig> list = adz.adPlatDistribConfigs;
            if (list != null && list.size() >= 1 ) {
                // index stays -1 when this zone has no matching entry, which lets the outer loop
                // go on to the next zone; a match breaks out of both loops.
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    DAUAdPlatDistribConfig config = list.get(i);
                    if (config.platId == ApplovinBannerAdapter.ADPLAT_ID) {
                        index = i;
                        ApplovinManager.getInstance().initSDK(application);
                        break;
                    }
                }
                if (index != -1) {
                    break;
                }
            }
        }
    }


}
