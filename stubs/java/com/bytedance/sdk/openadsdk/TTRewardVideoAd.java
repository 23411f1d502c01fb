// Stand-in for the Pangle (TTAd / openadsdk) SDK, used so the library builds and runs under
// Robolectric.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        StandIn.later(() -> {
            StandIn.showFullScreen(activity, "Pangle rewarded video " + slot.codeId, () -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }, () -> {
                if (listener != null) {
                    // Always reports a verified reward with the slot's amount and name, and
                    // onVideoError never fires; the SDK can report failed verification.
                    listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                }
                if (listener != null) {
                    listener.onVideoComplete();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            });
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }
}
