/*
 * Maps each ad type to a factory for its adapter, so each HbAd gets a fresh adapter from
 * newAdapter. BANNER, INFEED and FEED share one adapter class, each with its own instance.
 */
package com.hb.api;

import com.prirarel.ad.IHbAd;
import com.prirarel.adapter.helper.HelperBanner;
import com.prirarel.adapter.helper.HelperFullVideo;
import com.prirarel.adapter.helper.HelperVideo;

import java.util.function.Supplier;

/**
 * Each type of ad, with the adapter that runs it.
 */
public enum HbAdType {
    BANNER(HelperBanner::new),
    INTERSTIAL(HelperFullVideo::new),
    VIDEO(HelperVideo::new),
    INFEED(HelperBanner::new),
    FEED(HelperBanner::new);

    private final Supplier<IHbAd> adapter;

    HbAdType(Supplier<IHbAd> adapter) {
        this.adapter = adapter;
    }

    IHbAd newAdapter() {
        return adapter.get();
    }
}
