// Stand-in for the Pangle (TTAd / openadsdk) SDK, used so the library builds and runs under
// Robolectric.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StandIn;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        // Outcome is fixed at call time: offline gives -2, a code id that is null, empty or not
        // all digits gives 40006, else it fills; the SDK asks its ad server instead.
        final int error = loadError(slot);
        StandIn.later(() -> {
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            StandIn.later(listener::onRewardVideoCached);
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        final int error = loadError(slot);
        StandIn.later(() -> {
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            StandIn.later(listener::onFullScreenVideoCached);
        });
    }

    /** The error code a load made now would fail with, or 0 when it fills. */
    private int loadError(AdSlot slot) {
        if (!StandIn.online(context)) {
            return -2;
        }
        String codeId = slot == null ? null : slot.codeId;
        if (codeId == null || codeId.isEmpty() || !codeId.chars().allMatch(Character::isDigit)) {
            return 40006;
        }
        return 0;
    }

    private static String message(int code) {
        return code == -2 ? "network error" : "invalid code id";
    }
}
