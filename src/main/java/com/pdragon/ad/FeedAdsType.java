package com.pdragon.ad;

/**
 * Kinds of native (feed) ad content, under the "type" key of a native ad's content.
 */
public class FeedAdsType {
    // The ad's views come ready in "parent_view" (an AdMob native ad view).
    public static final int DATA_VIEW_ADMOB = 1;
}
